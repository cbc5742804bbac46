/*
 * Supplies the custom info window for map markers by looking up the app's marker model under the
 * map marker's id and filling one shared inflated view from it. getInfoWindow chooses the texts,
 * visibilities, icon and pointer arrow depending on whether the model is a place or an arena.
 * configInfoWindow then pushes those choices onto the view's children. A marker with no model
 * entry gets null, which leaves the choice of window to the map.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.ArenaMarker;
import com.ixmerex.fan.app.model.BaseMarker;
import com.ixmerex.fan.app.model.PlaceMarker;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PlaceInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Holds a copy of the caller's map taken in the constructor, so later changes to the caller's
     * map do not reach this adapter.
     */
    private final Map<String, BaseMarker> placesByMarkerId;
    /**
     * Inflated once without a parent and reused for every marker; each call overwrites every text,
     * image and visibility it sets, so nothing carries over from the previous marker.
     */
    private final View view;
    private final Context context;

    /**
     * These child views are looked up again on each getInfoWindow call and must be set before
     * configInfoWindow runs.
     */
    private ImageView contentIcon;
    private View contentIndicatorRow;
    private TextView contentIndicatorText;
    private View divider;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView placeTypeIconView;

    public PlaceInfoWindowAdapter(final Context context, final Map<String, BaseMarker> placesByMarkerId) {
        view = LayoutInflater.from(context).inflate(R.layout.mm_place_info, null);
        this.context = context;
        this.placesByMarkerId = new HashMap<>(placesByMarkerId);
    }

    /**
     * contentIndicatorPanelVisibility drives the whole indicator row and contentIconVisibility
     * only its icon. A supplied bitmap wins over markerResourceId and is shown untinted.
     */
    private void configInfoWindow(final String title, final String description, final String contentIndicatorText, final int markerResourceId,
                                  final int iconVisibility, final int dividerVisibility, final int contentIndicatorPanelVisibility,
                                  final int contentIconVisibility, final Bitmap icon, final boolean useActualIconColor) {
        titleView.setText(title);
        descriptionView.setText(description);
        this.contentIndicatorText.setText(contentIndicatorText);
        if(icon != null) {
            placeTypeIconView.setImageBitmap(icon);
            placeTypeIconView.setColorFilter(null);
        }
        else{
            placeTypeIconView.setImageResource(markerResourceId);
            // When the colour is to be kept, a tint set for an earlier marker is cleared.
            if(!useActualIconColor){
                // A resource icon is tinted with the tab bar highlight colour unless the caller
                // asks to keep the drawable's own colours.
                placeTypeIconView.setColorFilter(context.getResources().getColor(R.color.tabbar_highlight_text, null));
            } else {
                placeTypeIconView.setColorFilter(null);
            }
        }
        placeTypeIconView.setVisibility(iconVisibility);
        divider.setVisibility(dividerVisibility);
        contentIndicatorRow.setVisibility(contentIndicatorPanelVisibility);
        contentIcon.setVisibility(contentIconVisibility);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here while getInfoWindow returns a view makes the map use the whole
        // custom window; when getInfoWindow also returns null, the map shows its default window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null when the marker was not in the map given to the constructor; that case falls
        // through to the final else and returns null.
        final BaseMarker fixturePlace = placesByMarkerId.get(marker.getId());

        final ImageView pointer = view.findViewById(R.id.pointer);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
        placeTypeIconView = view.findViewById(R.id.place_image);
        divider = view.findViewById(R.id.divider);
        contentIndicatorRow = view.findViewById(R.id.content_indicator_row);
        contentIndicatorText = view.findViewById(R.id.content_indicator_text);
        contentIcon = view.findViewById(R.id.content_icon);

        // Directions start out shown.
        int directionsVisibility = View.VISIBLE;
        // viewDetailsVisibility controls the content icon and directionsVisibility the indicator
        // row; both start visible with the get-directions message.
        int viewDetailsVisibility = directionsVisibility;
        String contentIndicatorMessage = context.getString(R.string.get_directions);

        int pointerRes = R.drawable.arrow_down_interactive;

        // Example: a place with content but no directions flag keeps the row, hides the icon and
        // says view details. A place with neither that is not a parking lot hides both and gets
        // the plain arrow. A parking lot with neither keeps the defaults.
        if (fixturePlace instanceof PlaceMarker) {
            final PlaceMarker placeMarker = (PlaceMarker) fixturePlace;
            // getShowDirections returns a Boolean, so a null value counts as false.
            if (placeMarker.getShowDirections() != null && placeMarker.getShowDirections()) {
                viewDetailsVisibility = View.VISIBLE;
            }
            else if(placeMarker.getPlaceType().hasContent()){
                viewDetailsVisibility = View.GONE;
                contentIndicatorMessage = context.getString(R.string.view_details);
            }
            else{
                // Places without content or directions (other than parking lots) are not interactive
                if (!placeMarker.getPlaceType().equals(PlaceSubTypeEnum.PARKING_LOTS)) {
                    pointerRes = R.drawable.arrow_down;
                    directionsVisibility = View.GONE;
                    viewDetailsVisibility = View.GONE;
                }
            }

            configInfoWindow(placeMarker.getName(), placeMarker.getDescription(), contentIndicatorMessage, placeMarker.getMarkerResourceId(),
                    View.VISIBLE, View.VISIBLE, directionsVisibility, viewDetailsVisibility, placeMarker.getIcon(), false);


        } else if (fixturePlace instanceof ArenaMarker) {
            final ArenaMarker arenaMarker = (ArenaMarker) fixturePlace;
            // An arena always shows every part with the get-directions message and keeps its
            // icon's own colours.
            configInfoWindow(arenaMarker.getName(), arenaMarker.getDescription(), contentIndicatorMessage, arenaMarker.getMarkerLabelResourceId(),
                    View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, arenaMarker.getIcon(), true);
        } else {
            return null;
        }
        try {
            // If the drawable cannot be found, the failure is only logged and the pointer keeps
            // whatever image it had before.
            pointer.setImageDrawable(context.getResources().getDrawable(pointerRes, context.getTheme()));
        } catch (Resources.NotFoundException e) {
            Timber.wtf(e.getMessage());
        }

        return view;
    }
}
