/*
 * Fills the Stats tab of one game from the locally stored game, choosing which side's player
 * statistics to show. reloadStats reads the game and its statistics, switches between the "no
 * stats yet" panel with the start time and the stats panel, and builds every table row by hand
 * into statsLayout. showingOpponent is the only state kept between draws: clickAwayStatsButton
 * flips it and draws again, so each tap swaps between the two sides. reloadStats runs once when
 * the view is made and again whenever the host calls it.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.adapter.PlayerStatisticAdapter;
import com.ixmerex.fan.app.adapter.PlayerStatisticViewHolder;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventPlayerStatsHolder;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.StickyScrollView;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameStatistics;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

import org.parceler.Parcels;

/**
 * The Stats tab of a game: the statistics tables of one side's players (the game's own team first)
 * and a button to show the other side's; before there are statistics, when the game starts.
 */
public class GameDetailTabStatsFragment extends BaseFragment {

    RelativeLayout noStats;
    TextView gameStart;
    TextView dateTime;
    TextView checkLater;
    LinearLayout gameStats;
    LinearLayout statsLayout;
    ProgressBar loadingProgressBar;
    StickyScrollView statsScroll;
    RelativeLayout awayStats;
    TextView awayStatsButton;
    TextView dateStatusMessage;

    /**
     * Which side is drawn: false for the game's own team, true for the other side.
     */
    private boolean showingOpponent;

    /**
     * Stores the AppContext in the arguments under MainActivity.APP_CONTEXT, wrapped by Parceler.
     */
    public static GameDetailTabStatsFragment newInstance(AppContext appContext) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));
        GameDetailTabStatsFragment fragment = new GameDetailTabStatsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gamedetail_stats;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        super.onCreateView(root, savedInstanceState);
        reloadStats();
    }

    /**
     * Draws the tables again from the stored game, e.g. after it was refreshed or turned.
     */
    public void reloadStats() {
        // Does nothing while the views are not set, so the host can call this at any time.
        if (statsLayout == null) {
            return;
        }
        loadingProgressBar.setVisibility(View.GONE);
        statsLayout.removeAllViews();
        Game game = App.dataService().fetchGame(getAppContext().getId());
        GameStatistics statistics = game == null ? null : game.getGameStatistics();
        // With nothing on the game itself, falls back to the GameStats stored separately for the
        // same game id.
        if (game != null && statistics == null) {
            GameStats gameStats = App.dataService().fetchGameStatsByGameId(game.getId());
            statistics = gameStats != null ? gameStats.getTeamStatistics() : null;
        }
        // Only the own team's list decides this: opponent statistics alone still show the "no
        // stats" panel.
        boolean hasStats = statistics != null && statistics.getTeam() != null && !statistics.getTeam().isEmpty();
        noStats.setVisibility(hasStats ? View.GONE : View.VISIBLE);
        gameStats.setVisibility(hasStats ? View.VISIBLE : View.GONE);
        if (!hasStats) {
            if (game != null) {
                DisplayableDate date = UiUtil.getDate(game.getEpoch());
                // Date and time are joined by two spaces; a null TBD flag counts as false.
                dateTime.setText(date.getDate() + "  " + date.getTime(Boolean.TRUE.equals(game.getDateIsTBD())));
            }
            return;
        }
        // The game's own team is at home only when its id equals the home team id; a null team id
        // counts as away.
        boolean teamAtHome = game.getTeamId() != null && game.getTeamId().equals(game.getHomeTeamId());
        // The != acts as an exclusive or: true means the home side is drawn. Team at home and not
        // showing the opponent gives true != false, the home id; showing the opponent gives true
        // != true, the away id.
        String teamId = teamAtHome != showingOpponent ? game.getHomeTeamId() : game.getAwayTeamId();
        String otherTeamId = teamAtHome != showingOpponent ? game.getAwayTeamId() : game.getHomeTeamId();
        PlayerStatisticAdapter adapter = new PlayerStatisticAdapter(getActivity(), EventPlayerStatsHolder.fromStatistics(
                showingOpponent ? statistics.getOpponent() : statistics.getTeam(), game.getId(), teamId, teamAtHome != showingOpponent,
                teamName(game, teamId, teamAtHome != showingOpponent), getString(R.string.team_totals)));
        // Every row is created with view type 0, bound and added straight into the LinearLayout,
        // so all rows exist at once inside the scroll view.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PlayerStatisticViewHolder holder = adapter.createViewHolder(statsLayout, 0);
            adapter.bindViewHolder(holder, i);
            statsLayout.addView(holder.itemView);
        }
        dateStatusMessage.setText(game.isGameStatus(UiUtil.RelativeDate.LIVE) ? R.string.live : R.string.final_text);
        // The button to switch sides appears only when there is opponent data.
        boolean otherSide = statistics.getOpponent() != null && !statistics.getOpponent().isEmpty();
        awayStats.setVisibility(otherSide ? View.VISIBLE : View.GONE);
        // teamAtHome == showingOpponent is the opposite of the drawn side's home flag, so this
        // names the side not shown.
        awayStatsButton.setText(getString(R.string.show_team_stats, teamName(game, otherTeamId, teamAtHome == showingOpponent)));
    }

    /**
     * Prefers the stored team's name; with no id or no stored team, falls back to the game's home
     * or away name, or an empty string.
     */
    private static String teamName(Game game, String teamId, boolean home) {
        Team team = Strings.isNullOrEmpty(teamId) ? null : App.dataService().fetchTeam(teamId);
        return team != null ? team.getName() : Strings.nullToEmpty(home ? game.getHomeTeamName() : game.getAwayTeamName());
    }

    /**
     * Shows the other side's tables.
     */
    public void clickAwayStatsButton() {
        // Flipping the flag means a second tap returns to the game's own team; the scroll then
        // goes back to the top.
        showingOpponent = !showingOpponent;
        reloadStats();
        statsScroll.scrollTo(0, 0);
    }

    /**
     * Places the sticky header for the current scroll, as when the tab is shown again.
     */
    public void triggerOnScrollListener() {
        if (statsScroll != null) {
            statsScroll.notifyScrollChanged();
        }
    }
}
