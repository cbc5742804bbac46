/*
 * Puts the school's venues and places on the map once the MapView hands over its map, and routes
 * info-window taps either to a place's details or to directions. Every marker goes through
 * addMarker, which records it in markers under the id the map gave it. PlaceInfoWindowAdapter and
 * onInfoWindowClick both read that same map. So a marker added any other way would have no venue
 * or place behind it. Taps on markers, windows and directions are logged through RemoteLogger.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.PlaceInfoWindowAdapter;
import com.ixmerex.fan.app.model.ArenaMarker;
import com.ixmerex.fan.app.model.BaseMarker;
import com.ixmerex.fan.app.model.PlaceMarker;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Sort;

import java.util.HashMap;
import java.util.Map;

/**
 * The school's map: its venues and their mapped places as markers. A tapped marker shows its info
 * window (PlaceInfoWindowAdapter); a tap on the window gives directions, or opens the place's
 * details when that is what the window offers.
 */
public class MapHostFragment extends DrawerActivity {

    /**
     * Filled by MapHostFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Links each map marker's id to the venue or place it shows, so the adapter and the tap
     * handler can get from a Marker back to its data. It is filled only inside the getMapAsync
     * callback, so it stays empty until the map is ready.
     */
    private final Map<String, BaseMarker> markers = new HashMap<>();

    public MapHostFragment() {
    }

    public static void launch(FragmentActivity activity) {
        ((NavigationActivity) activity).navigateToNewScreen(new MapHostFragment(), null);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_map_host;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map arrives asynchronously, and the markers, the info window adapter and both
        // listeners are all set up inside this callback. Until it runs, taps can reach none of
        // them.
        mapView.getMapAsync(map -> {
            // Venues come sorted by name, ascending. A venue missing either its latitude or its
            // longitude is left off the map, since a LatLng needs both.
            for (Arena arena : App.dataService().fetchAllArenas("name", Sort.ASCENDING)) {
                if (arena.getLatitude() != null && arena.getLongitude() != null) {
                    addMarker(map, new ArenaMarker(arena));
                }
            }
            // Places are fetched once per sub-type, in the enum's declared order, and each one
            // becomes a PlaceMarker.
            for (PlaceSubTypeEnum subType : PlaceSubTypeEnum.values()) {
                for (Place place : App.dataService().fetchPlacesBySubType(subType, true, null)) {
                    addMarker(map, new PlaceMarker(place));
                }
            }
            map.setInfoWindowAdapter(new PlaceInfoWindowAdapter(getActivity(), markers));
            // Returning false keeps the map's default reaction to a tap (moving to the marker and
            // opening its info window); this listener only adds the log event.
            map.setOnMarkerClickListener(marker -> {
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.map_marker_tap);
                return false;
            });
            map.setOnInfoWindowClickListener(this::onInfoWindowClick);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.map);
        }
    }

    /**
     * Uses the item's position, its name as the title and its description as the snippet. It then
     * stores the item under the id the map assigned, which is the key every later lookup uses.
     */
    private void addMarker(GoogleMap map, BaseMarker baseMarker) {
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude()))
                .title(baseMarker.getName())
                .snippet(baseMarker.getDescription()));
        markers.put(marker.getId(), baseMarker);
    }

    /**
     * Follows what the info window offers: a place's details when its kind has content and it
     * asks for no directions; directions for a venue, a place that asks for them and a parking
     * lot; nothing for any other place.
     */
    private void onInfoWindowClick(Marker marker) {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.map_info_window_tap);
        // Venue markers are not PlaceMarkers, so they skip the checks below and go straight to
        // directions.
        BaseMarker baseMarker = markers.get(marker.getId());
        if (baseMarker instanceof PlaceMarker) {
            PlaceMarker placeMarker = (PlaceMarker) baseMarker;
            // Boolean.TRUE.equals lets a null showDirections count as not asking for directions,
            // so such a place still goes through the content and parking-lot checks.
            if (!Boolean.TRUE.equals(placeMarker.getShowDirections())) {
                if (placeMarker.getPlaceType().hasContent()) {
                    // The context carries the place's id, its class name and its sub-type to the
                    // screen that ContentActivity opens.
                    AppContext context = new AppContext(ViewType.PLACE, placeMarker.getId(), Place.class.getName());
                    context.setPlaceSubTypeEnum(placeMarker.getPlaceType());
                    MainActivity.launch(getActivity(), context, ContentActivity.class);
                    return;
                }
                // A place without content gets directions only when it is a parking lot; every
                // other sub-type stops here and nothing opens.
                if (placeMarker.getPlaceType() != PlaceSubTypeEnum.PARKING_LOTS) {
                    return;
                }
            }
        }
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.map_directions_tap);
        // The geo URI both centres on the point and queries it. For example, latitude 40.1 and
        // longitude -88.2 give "geo:40.1,-88.2?q=40.1,-88.2", which UiUtil.openExternalLink hands
        // on.
        UiUtil.openExternalLink(getActivity(), "geo:" + baseMarker.getLatitude() + "," + baseMarker.getLongitude()
                + "?q=" + baseMarker.getLatitude() + "," + baseMarker.getLongitude());
    }
}
