package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;

import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.GameState;

/**
 * The header of a football game: the scoreboard, and while live the side with the ball ("H" home
 * on the right, "V" visitors on the left) stands out.
 */
public class GameDetailFootballHeaderFragment extends GameDetailScoreboardHeader {

    @Override
    public void setupPage() {
        super.setupPage();
        if (game == null || leftTeamName == null || rightTeamName == null) {
            return;
        }
        GameState state = game.getGameState();
        // Possession counts only while live with a game state; otherwise it is null.
        String possession = state != null && game.isGameStatus(UiUtil.RelativeDate.LIVE) ? state.getHomeVisitorPossession() : null;
        // Null possession leaves both names at full alpha. Otherwise the side without the ball
        // dims to 0.4, and any value other than "H" or "V" dims both.
        markPossession(rightTeamName, possession == null || "H".equals(possession));
        markPossession(leftTeamName, possession == null || "V".equals(possession));
    }

    private static void markPossession(View name, boolean hasBall) {
        name.setAlpha(hasBall ? 1f : 0.4f);
    }
}
