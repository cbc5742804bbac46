package com.ixmerex.fan.app.fragment.event_detail;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.GameState;

/**
 * The header of a volleyball game: the sets each side won, and while live the set being played
 * and its points in place of a clock.
 */
public class GameDetailVolleyballHeaderFragment extends GameDetailScoreboardHeader {

    @Override
    public void setupPage() {
        super.setupPage();
        GameState state = game != null ? game.getGameState() : null;
        // Only while live and only when the clock view exists; otherwise the clock keeps what
        // super.setupPage set.
        if (state != null && clock != null && game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
            // The away points come first, then the home points.
            clock.setText(getString(R.string.set_points, ModelUtil.valueOf(state.getAwayPoints(), true),
                    ModelUtil.valueOf(state.getHomePoints(), true)));
        }
    }
}
