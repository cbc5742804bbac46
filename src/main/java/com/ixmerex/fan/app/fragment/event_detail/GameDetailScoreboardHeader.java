package com.ixmerex.fan.app.fragment.event_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.google.common.base.Strings;

/**
 * The header of a game of a sport with no header of its own: both sides, the score, and while live
 * the period and the clock.
 */
public class GameDetailScoreboardHeader extends GameDetailBaseHeaderFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Views are bound before setupPage, which writes to them.
        ButterKnife.bind(this, view);
        setupPage();
        return view;
    }

    /**
     * Sport headers override this with their own layouts, keeping the shared ids.
     */
    protected int getLayout() {
        return R.layout.fragment_game_detail_header;
    }

    @Override
    public void setupPage() {
        super.setupPage();
        // Period and clock are filled only while live and when the layout has them. Otherwise they
        // keep what the layout shows.
        if (game != null && period != null && clock != null && game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
            period.setText(sport.getPeriodDesc(getActivity(), game.getPeriod()));
            // A null clock shows as empty text.
            clock.setText(Strings.nullToEmpty(game.getClock()));
        }
    }
}
