/*
 * Builds the header card for an act on an event detail screen. It inflates the header layout, asks
 * the object two parent-fragment levels up for the current act, and fills the background image,
 * name, date line and venue name from it.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.adapter.HomeSliderImageSource;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Arena;
import com.google.common.base.Strings;

/**
 * The header of an act's detail: its picture, name, day and time, and venue.
 */
public class ActHeaderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_act_header, container, false);
        // The act comes from the grandparent fragment, cast to EventDetailActivity. A null act
        // returns the inflated layout with nothing filled in.
        Act act = ((EventDetailActivity) getParentFragment().getParentFragment()).updateAct();
        if (act == null) {
            return view;
        }
        ImageUriLoaderFactory.configure()
                .source(new HomeSliderImageSource(act))
                .placeholder(R.drawable.card_background)
                .strategy(ImageLoadingStrategy.CENTER_CROP)
                .load(view.findViewById(R.id.backgroundImage));
        ((TextView) view.findViewById(R.id.name)).setText(act.getName());
        // A TBD act shows the bold placeholder string instead of a date. Otherwise the date and
        // time are joined by two spaces.
        DisplayableDate date = UiUtil.getDate(act.getEpoch());
        ((TextView) view.findViewById(R.id.date)).setText(act.isTbd() ? getString(R.string.tbd_bold)
                : date.getDate() + "  " + date.getTime(false));
        // The arena is looked up only when the act has an arena id. If there is no id, or the
        // lookup returns null, the act's own location name is shown.
        Arena arena = Strings.isNullOrEmpty(act.getArenaId()) ? null : App.dataService().fetchArenaById(act.getArenaId());
        ((TextView) view.findViewById(R.id.locationName)).setText(arena != null ? arena.getName() : act.getLocationName());
        return view;
    }
}
