/*
 * Fills the baseball game header with a live scoreboard once the shared header setup has run.
 * setupPage picks one of three layouts from the game status. A live game shows the inning, the
 * base runners, the ball, strike and out icons, and the batter and pitcher numbers. A complete
 * game shows the final label and hides the inning and count views, and any other status only hides
 * them. Every live value comes from the BaseballGameState that the game state returns for the
 * current sport.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.BaseballDiamondView;
import com.ixmerex.fan.model.InningProgress;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.BaseballGameState;
import com.ixmerex.fan.model.realm.BatterOrPitcher;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.RealmInteger;
import com.google.common.base.Strings;

import java.util.List;

import static com.ixmerex.fan.model.InningProgress.BOTTOM;
import static com.ixmerex.fan.model.InningProgress.END;
import static com.ixmerex.fan.model.InningProgress.MIDDLE;
import static com.ixmerex.fan.model.InningProgress.TOP;

public class GameDetailBaseballHeaderFragment extends GameDetailBaseHeaderFragment {

    /**
     * Parent of the ball, strike and out icons, hidden as one unit when the game is not live.
     */
    @BindView(R.id.ballsStrikesOutContainer)
    View ballsStrikesOutContainer;
    /**
     * Index i holds ball icon i+1, so setupBalls fills the icons in order from index 0.
     */
    @BindViews({R.id.balls1, R.id.balls2, R.id.balls3, R.id.balls4})
    List<ImageView> balls;
    @BindViews({R.id.strikes1, R.id.strikes2, R.id.strikes3})
    List<ImageView> strikes;
    @BindViews({R.id.outs1, R.id.outs2, R.id.outs3})
    List<ImageView> outs;
    @BindView(R.id.inningContainer)
    LinearLayout inningContainer;
    @BindView(R.id.baseDiamond)
    BaseballDiamondView baseDiamond;
    @BindView(R.id.inningIcon)
    ImageView inningIcon;
    @BindView(R.id.leftBatterOrPitcher)
    TextView leftBatterOrPitcher;
    @BindView(R.id.rightBatterOrPitcher)
    TextView rightBatterOrPitcher;
    @BindView(R.id.inning)
    TextView inning;
    @BindView(R.id.outsIcons)
    LinearLayout outsIcons;
    @BindView(R.id.outsContainer)
    LinearLayout outsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching, because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_game_detail_baseball_header, container, false);

        // Binding must come before setupPage, which writes to the bound views.
        ButterKnife.bind(this, view);
        setupPage();

        return view;
    }

    @Override
    public void setupPage() {
        // Runs the shared header setup first; the null check below then stops only the baseball
        // part when no game is set.
        super.setupPage();
        if (game == null) {
            return;
        }
        // Only one branch runs, and a game that is neither live nor complete falls through to
        // setupOtherState.
        if (game.isGameStatus(UiUtil.RelativeDate.LIVE)) {
            setupLiveGameScoreboard();
        } else if (game.isGameStatus(UiUtil.RelativeDate.COMPLETE)) {
            setupCompleteGameScoreboard();
        } else {
            setupOtherState();
        }
    }

    private boolean isAppTeamAtBat(InningProgress inningProgress, boolean isHomeBatting) {
        if (inningProgress == null) {
            return false;
        }

        if ((isHomeBatting && inningProgress.equals(BOTTOM)) || (!isHomeBatting && inningProgress.equals(TOP))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for MIDDLE and END, the two values on which setupLiveGameScoreboard hides the
     * batter and pitcher labels; null counts as no break.
     */
    private boolean isInningBreak(InningProgress inningProgress) {
        if (inningProgress == null) {
            return false;
        }

        return inningProgress.equals(MIDDLE) || inningProgress.equals(END);
    }

    /**
     * Leaves the label text as it was when there is no batter or the number is null or empty.
     */
    private void setBatter(TextView view, BatterOrPitcher batterOrPitcher) {
        if (batterOrPitcher != null && !Strings.isNullOrEmpty(batterOrPitcher.getNumber())) {
            view.setText(getString(R.string.at_bat_x, batterOrPitcher.getNumber()));
        }
    }

    /**
     * Same guard as setBatter, using the pitcher format string.
     */
    private void setPitcher(TextView view, BatterOrPitcher batterOrPitcher) {
        if (batterOrPitcher != null && !Strings.isNullOrEmpty(batterOrPitcher.getNumber())) {
            view.setText(getString(R.string.pitcher_x, batterOrPitcher.getNumber()));
        }
    }

    /**
     * Marks the first currentBalls icons as full, capped at the four icons: 2 fills balls1 and
     * balls2, 6 stops after balls4, and null or a negative count changes nothing.
     */
    private void setupBalls(Integer currentBalls) {
        if (currentBalls != null && currentBalls >= 0) {
            for (int i = 0; i < currentBalls && i < 4; i++) {
                balls.get(i).setImageResource(R.drawable.ic_ball_full);
            }
        }
    }

    /**
     * Hands the occupied bases to the diamond as a plain list produced by ModelUtil.toList.
     */
    private void setupBaseDiamond(List<RealmInteger> bases) {
        baseDiamond.setActiveBases(ModelUtil.toList(bases));
    }

    private void setupCompleteGameScoreboard() {
        // The vs view gets the final text through the inherited setVisibility overload that takes
        // a string.
        setVisibility(vs, getString(R.string.final_text));
        setVisibility(inning, View.INVISIBLE);
        setVisibility(inningIcon, View.INVISIBLE);
        setVisibility(ballsStrikesOutContainer, View.INVISIBLE);
    }

    /**
     * Does nothing for null progress. TOP and BOTTOM show the progress icon next to the period
     * description. MIDDLE and END drop the icon and put the progress value and a space in front of
     * the description. Any non-null progress hides vs.
     */
    private void setupInnings(InningProgress inningProgress) {
        if (inningProgress !=  null) {
            if (inningProgress.equals(TOP) || inningProgress.equals(BOTTOM)) {
                setVisibility(inningIcon, true);
                inningIcon.setImageResource(inningProgress.getIcon());
                setVisibility(inning, sport.getPeriodDesc(getActivity(), game.getPeriod()));
            } else if (inningProgress.equals(MIDDLE) || inningProgress.equals(END)) {
                setVisibility(inning, inningProgress.getValue() + " " + sport.getPeriodDesc(getActivity(), game.getPeriod()));
                setVisibility(inningIcon, false);
            }
            setVisibility(vs, false);
        }
    }

    private void setupLiveGameScoreboard() {
        BaseballGameState state = null;
        // The sport-specific state is looked up through the current sport; a missing game state or
        // sport state leaves the live scoreboard untouched.
        GameState gameState = game.getGameState();
        if (gameState != null) {
            state = gameState.getSportGameState(sport);
        }
        if (state == null) {
            return;
        }
        // Converts the stored raw progress into the enum, and the checks below treat a null result
        // as neither a break nor TOP.
        InningProgress currentInningProgress = InningProgress.getValue(state.getInningProgress());

        setupInnings(currentInningProgress);

        setupBaseDiamond(state.getOccupiedBases());

        setupOuts(state.getOuts());

        setupStrikes(state.getStrikes());

        setupBalls(state.getBalls());

        // The left and right labels swap roles by half inning. At TOP the left label shows the
        // batter and the right one the pitcher. Every other value that is not a break, null
        // included, puts the pitcher on the left and the batter on the right.
        if (isInningBreak(currentInningProgress)) {
            setVisibility(leftBatterOrPitcher, false);
            setVisibility(rightBatterOrPitcher, false);
        } else if (currentInningProgress == TOP) {
            setVisibility(leftBatterOrPitcher, true);
            setVisibility(rightBatterOrPitcher, true);
            setBatter(leftBatterOrPitcher, state.getBatter());
            setPitcher(rightBatterOrPitcher, state.getPitcher());
        } else {
            setVisibility(leftBatterOrPitcher, true);
            setVisibility(rightBatterOrPitcher, true);
            setPitcher(leftBatterOrPitcher, state.getPitcher());
            setBatter(rightBatterOrPitcher, state.getBatter());
        }
    }

    /**
     * Hides the same views as a complete game, but leaves vs as it is.
     */
    private void setupOtherState() {
        setVisibility(inning, View.INVISIBLE);
        setVisibility(inningIcon, View.INVISIBLE);
        setVisibility(ballsStrikesOutContainer, View.INVISIBLE);
    }

    /**
     * Same pattern as setupBalls for the three out icons: 1 fills outs1 only, and 5 stops after
     * outs3.
     */
    private void setupOuts(Integer currentOuts) {
        if (currentOuts != null && currentOuts >= 0) {
            for (int i = 0; i < currentOuts && i < 3; i++) {
                outs.get(i).setImageResource(R.drawable.ic_outs_full);
            }
        }
    }

    /**
     * Same pattern for the three strike icons: 3 fills all of them and 0 fills none.
     */
    private void setupStrikes(Integer currentStrikes) {
        if (currentStrikes != null && currentStrikes >= 0) {
            for (int i = 0; i < currentStrikes && i < 3; i++) {
                strikes.get(i).setImageResource(R.drawable.ic_strike_full);
            }
        }
    }
}
