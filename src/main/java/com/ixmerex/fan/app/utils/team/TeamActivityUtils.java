package com.ixmerex.fan.app.utils.team;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;

/**
 * Fills a team's title header (TeamImageHeaderBinding's views).
 */
public final class TeamActivityUtils {

    private TeamActivityUtils() {
    }

    /**
     * The team's picture (the team logo until it loads, or when it has none), its name and its
     * sport's icon.
     */
    public static void setupTitleInfo(Team team, ImageView titleImage, TextView teamName, ImageView sportIcon) {
        // team must not be null. Its title image loads center-cropped, with the team logo drawable
        // until it appears.
        ImageUriLoaderFactory.configure()
                .source(team.getTitleImage())
                .placeholder(R.drawable.logo_team_color)
                .strategy(ImageLoadingStrategy.CENTER_CROP)
                .load(titleImage);
        teamName.setText(team.getName());
        ImageUriLoaderFactory.configure()
                .source(team.getSportIconImage())
                .placeholder(R.drawable.ic_sport)
                .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                .load(sportIcon);
    }

    /**
     * The team's record over its final games, "wins-losses" (with "-ties" when there are any),
     * counting the team's score as home's unless it is the away team; hidden before any game is
     * final.
     */
    public static void setupWinLossRecord(Activity activity, Team team, TextView record) {
        int wins = 0;
        int losses = 0;
        int ties = 0;
        for (Event event : App.dataService().fetchEvents(team.getId())) {
            Game game = event instanceof Game ? (Game) event : null;
            // Only Game events count, and only when the status is COMPLETE (in any case) and both
            // scores are set.
            if (game == null || !"COMPLETE".equalsIgnoreCase(game.getStatus()) || game.getHomeScore() == null || game.getAwayScore() == null) {
                continue;
            }
            // A team that isn't the away team is scored as home.
            boolean away = team.getId().equals(game.getAwayTeamId());
            // The difference is taken from the team's side, e.g. away 3 and home 5 gives -2, a
            // loss.
            int difference = away ? game.getAwayScore() - game.getHomeScore() : game.getHomeScore() - game.getAwayScore();
            if (difference > 0) {
                wins++;
            } else if (difference < 0) {
                losses++;
            } else {
                ties++;
            }
        }
        // With no counted game, the record is hidden instead of showing 0-0.
        if (wins + losses + ties == 0) {
            record.setVisibility(View.GONE);
        } else {
            // Ties are shown only when there are any, e.g. 5-2 without ties and 5-2-1 with one.
            record.setText(ties == 0 ? activity.getString(R.string.team_record, wins, losses)
                    : activity.getString(R.string.team_record_ties, wins, losses, ties));
            record.setVisibility(View.VISIBLE);
        }
    }
}
