/*
 * Extends the shared scoreboard header for basketball. After the base setup, it shows each side's
 * foul count and bonus lights while the game is live, and hides the bonus containers otherwise.
 * The left views show the away side and the right views the home side.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.GameState;

/**
 * The header of a basketball game: the scoreboard, and while live each side's team fouls and its
 * bonus (one light for the bonus, two for the double bonus).
 */
public class GameDetailBasketballHeaderFragment extends GameDetailScoreboardHeader {

    TextView leftTotalFouls;
    TextView rightTotalFouls;
    LinearLayout leftFoulBonusContainer;
    LinearLayout rightFoulBonusContainer;
    ImageView leftFoulBonusSingle;
    ImageView leftFoulBonusDouble;
    ImageView rightFoulBonusSingle;
    ImageView rightFoulBonusDouble;

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_detail_basketball_header;
    }

    @Override
    public void setupPage() {
        super.setupPage();
        // Skips all foul work when no game is loaded or the layout has no foul views bound.
        if (game == null || leftTotalFouls == null) {
            return;
        }
        GameState state = game.getGameState();
        // Live needs both a game state and the live status. Otherwise the bonus containers are
        // hidden and the foul texts are left unchanged.
        boolean live = state != null && game.isGameStatus(UiUtil.RelativeDate.LIVE);
        setVisibility(leftFoulBonusContainer, live);
        setVisibility(rightFoulBonusContainer, live);
        if (!live) {
            return;
        }
        setFouls(leftTotalFouls, state.getAwayFouls());
        setFouls(rightTotalFouls, state.getHomeFouls());
        setBonus(GameState.getBonusType(state.getAwayBonus()), leftFoulBonusSingle, leftFoulBonusDouble);
        setBonus(GameState.getBonusType(state.getHomeBonus()), rightFoulBonusSingle, rightFoulBonusDouble);
    }

    private void setFouls(TextView view, Integer fouls) {
        // The plural form is chosen by the count, which is also the format argument; for example,
        // 3 selects the plural form and prints 3.
        setVisibility(view, fouls == null ? null : getResources().getQuantityString(R.plurals.foul_bonus, fouls, fouls));
    }

    private void setBonus(GameState.BonusType bonus, ImageView single, ImageView twice) {
        // Both lights stay visible, and dimming shows the level: NONE dims both, a plain bonus
        // lights only the first, and BONUS_PLUS lights both.
        single.setAlpha(bonus != GameState.BonusType.NONE ? 1f : 0.3f);
        twice.setAlpha(bonus == GameState.BonusType.BONUS_PLUS ? 1f : 0.3f);
        single.setVisibility(View.VISIBLE);
        twice.setVisibility(View.VISIBLE);
    }
}
