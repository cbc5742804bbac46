/*
 * Lists the stored places of the AppContext's sub type as one inflated row each in a LinearLayout,
 * with an empty message when there are none. Each row's tap picks a single action in a fixed
 * order: the deep link wins, then the springboard flag, and otherwise a ContentActivity opens for
 * that one place.
 */
package com.ixmerex.fan.app.fragment.place;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Place;

import java.util.List;

/**
 * The places of the AppContext's kind (ViewType.PLACES). A tap follows the place's deep link,
 * opens its springboard URL in the in-app web viewer, or else opens the place (ViewType.PLACE).
 */
public class PlacesFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_places;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        PlaceSubTypeEnum subType = getAppContext().getPlaceSubTypeEnum();
        LinearLayout placeList = root.findViewById(R.id.placeList);
        List<Place> places = App.dataService().fetchPlacesBySubType(subType, false, null);
        // The empty message shows only for an empty list.
        root.findViewById(R.id.noPlaces).setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
        for (Place place : places) {
            // Inflated without attaching, so the parent's layout params apply; the row is added at
            // the end of the loop.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.place_list_item, placeList, false);
            ((TextView) row.findViewById(R.id.name)).setText(place.getName());
            row.setOnClickListener(v -> {
                // A deep link takes precedence even when the springboard flag is set.
                if (place.getDeepLinkResource() != null) {
                    DeepLinkUtil.handleDeepLink(getActivity(), v, place.getDeepLinkResource());
                } else if (Boolean.TRUE.equals(place.getSpringboardToUrl())) {
                    UiUtil.openInternalWebview(getActivity(), place.getUrl());
                } else {
                    AppContext context = new AppContext(ViewType.PLACE, place.getId(), Place.class.getName());
                    // The sub type is carried over so the detail screen keeps the same kind of
                    // place.
                    context.setPlaceSubTypeEnum(subType);
                    MainActivity.launch(getActivity(), context, ContentActivity.class);
                }
            });
            placeList.addView(row);
        }
    }
}
