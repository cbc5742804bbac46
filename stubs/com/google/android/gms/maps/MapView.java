// Stand-in for Google Maps' MapView (play-services-maps), which needs Google Play services, which
// don't run here. In place of a map it lists its markers, each with its position; a tapped one
// shows its info window below the list, and a tap on that window goes to the map's listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class MapView extends LinearLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final LinearLayout markerList;
    private final FrameLayout infoWindow;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        markerList = new LinearLayout(context);
        markerList.setOrientation(VERTICAL);
        addView(markerList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        infoWindow = new FrameLayout(context);
        addView(infoWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // The callback runs at once, inside this call. Maps delivers it later on the main thread,
        // so there the code after getMapAsync runs first.
        callback.onMapReady(map);
    }

    void showMarkers(List<Marker> markers) {
        markerList.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (Marker marker : markers) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(marker.getTitle() + "  (" + marker.getPosition().latitude + ", " + marker.getPosition().longitude + ")");
            row.setOnClickListener(v -> map.tap(marker));
            markerList.addView(row);
        }
    }

    void showInfoWindow(Marker marker, View window, GoogleMap.OnInfoWindowClickListener listener) {
        if (window == null) {
            TextView text = new TextView(getContext());
            text.setText(marker.getTitle() + (marker.getSnippet() != null ? "\n" + marker.getSnippet() : ""));
            window = text;
        }
        infoWindow.removeAllViews();
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindow.addView(window);
        window.setOnClickListener(listener == null ? null : v -> listener.onInfoWindowClick(marker));
    }
}
