/*
 * Fills the place screen for the AppContext's id from local storage: the name and description, a
 * button for the page that shows only when there is a URL, and a directions button that shows only
 * when both coordinates are known.
 */
package com.ixmerex.fan.app.fragment.place;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

/**
 * A place (ViewType.PLACE): its name and description, its page in the in-app web viewer when it
 * has one, and directions when it is mapped.
 */
public class PlaceFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_place;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        // With no stored place the layout stays unfilled.
        Place place = App.dataService().fetchPlace(getAppContext().getId());
        if (place == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.name)).setText(place.getName());
        ((TextView) root.findViewById(R.id.description)).setText(place.getDescription());

        View open = root.findViewById(R.id.openPlace);
        // The listener is set even when hidden; it can only be tapped when a URL exists.
        open.setVisibility(Strings.isNullOrEmpty(place.getUrl()) ? View.GONE : View.VISIBLE);
        open.setOnClickListener(v -> UiUtil.openInternalWebview(getActivity(), place.getUrl()));

        View directions = root.findViewById(R.id.directions);
        directions.setVisibility(place.getLatitude() == null || place.getLongitude() == null ? View.GONE : View.VISIBLE);
        directions.setOnClickListener(v -> {
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.map_directions_tap);
            // Builds a geo URI with the same coordinates as the query, e.g. 40.1 and -88.2 give
            // "geo:40.1,-88.2?q=40.1,-88.2".
            UiUtil.openExternalLink(getActivity(), "geo:" + place.getLatitude() + "," + place.getLongitude()
                    + "?q=" + place.getLatitude() + "," + place.getLongitude());
        });
    }
}
