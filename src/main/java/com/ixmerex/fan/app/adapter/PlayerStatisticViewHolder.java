/*
 * Renders one player-statistics table for a RecyclerView row: a team logo, a category name, a
 * header row of stat names, then a name cell and a row of stat cells for each player. bindModel
 * first clears the views left by the previous binding, then inflates new rows and alternates their
 * background level to stripe them. Each header and stat cell registers a one-shot layout listener
 * that hides the cell when its right edge lands past the display width, so columns that do not fit
 * are dropped instead of clipped. The context must be an Activity, because it is cast to read the
 * display size.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.EventPlayerStats;
import com.ixmerex.fan.app.model.EventPlayerStatsHolder;
import com.ixmerex.fan.app.utils.TeamLogoImageUtil;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;

public class PlayerStatisticViewHolder extends RecyclerView.ViewHolder {

    private ImageView teamLogo;
    private TextView statCategory;
    private LinearLayout playerNames;
    private LinearLayout playerStats;
    private LinearLayout statLabelContainer;
    /**
     * Pixel sizes read once from dimension resources. INDENT_PADDING is the left padding for
     * indented player names, and PLAYER_NAME_PADDING is used on the other sides and for unindented
     * names.
     */
    private final int INDENT_PADDING;
    private final int PLAYER_NAME_PADDING;

    private final Context context;
    private final LayoutInflater inflater;

    PlayerStatisticViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        teamLogo = view.findViewById(R.id.leftLogo);
        statCategory = view.findViewById(R.id.statCategory);
        statLabelContainer = view.findViewById(R.id.statLabelContainer);
        playerNames = view.findViewById(R.id.playerNames);
        playerStats = view.findViewById(R.id.playerStats);

        INDENT_PADDING = context.getResources().getDimensionPixelOffset(R.dimen.margin_standard_and_half);
        PLAYER_NAME_PADDING = context.getResources().getDimensionPixelOffset(R.dimen.margin_three_quarter);

    }


    /**
     * Holders are reused, so without this each bind would append rows to those of the earlier
     * model.
     */
    private void removeChildViews() {
        playerNames.removeAllViews();
        playerStats.removeAllViews();
        statLabelContainer.removeAllViews();
    }

    /**
     * Fetches the game and team by id from the data service and lets TeamLogoImageUtil choose the
     * logo for the home or away side.
     */
    private void setLogo(EventPlayerStatsHolder statCategory) {
        final Game game = App.dataService().fetchGame(statCategory.getGameId());
        final Team team = App.dataService().fetchTeam(statCategory.getTeamId());
        boolean home = statCategory.isHomeTeam();
        TeamLogoImageUtil.setTeamLogo(teamLogo, game, team, context, home, null);
    }

    /**
     * Compares the view's right edge in window coordinates with the given width. Example: a cell
     * at x 900 that is 200 wide ends at 1100, which is past a 1080 pixel display, so it does not
     * fit.
     */
    private boolean statFitsInWindow(View view, final int windowWidth) {
        int[] screenLocation = new int[] {0,0};
        view.getLocationInWindow(screenLocation);

        int right = screenLocation[0] + view.getWidth();
        return right <= windowWidth;
    }


    /**
     * The cut-off width comes from the default display's metrics, not from this row, so cells are
     * measured against the screen's right edge.
     */
    void bindModel(EventPlayerStatsHolder eventPlayerStats) {
        removeChildViews();

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;

        setLogo(eventPlayerStats);
        statCategory.setText(eventPlayerStats.getPositionName());

        // The parent is passed only so the inflated row gets layout params; attachToRoot is false,
        // and the row is added by hand further down.
        LinearLayout headerStatContainer = (LinearLayout) inflater.inflate(R.layout.stat_row, statLabelContainer, false);
        LevelListDrawable indentBackground = (LevelListDrawable) headerStatContainer.getBackground();
        // The header row uses level 2, the same as even-numbered players; a background that is not
        // a LevelListDrawable is left as it is.
        if(indentBackground!=null) {
            indentBackground.setLevel(2);
        }

        // Header order follows the iteration order of the map returned by getStatNames, which must
        // match the order of each player's getOrderedStats for the columns to line up.
        for (String header : eventPlayerStats.getStatNames().values()) {
            final View stat = inflater.inflate(R.layout.stat_header, playerStats, false);
            TextView headerText = stat.findViewById(R.id.statHeader);
            headerText.setText(header);
            headerStatContainer.addView(stat);
            // Hide columns that would run past the right edge of the screen
            stat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call, so the fit check runs once per bind; later layout
                    // changes do not hide or show cells again until the next bind.
                    stat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!statFitsInWindow(stat, width)) {
                        stat.setVisibility(View.GONE);
                    } else {
                        stat.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        statLabelContainer.addView(headerStatContainer);

        // The first player gets level 1, the second level 2, and so on, flipping after each
        // player.
        boolean useStripe = true;
        for (final EventPlayerStats statistic : eventPlayerStats.getPlayerStats()) {
            View linearLayoutName = inflater.inflate(R.layout.stat_playername, playerNames, false);
            TextView playerName = linearLayoutName.findViewById(R.id.playerName);

            StringBuilder accessDescription = new StringBuilder();
            playerName.setText(statistic.getDisplayName());
            // The name is hidden from accessibility because the stats row's content description
            // already starts with it.
            playerName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            accessDescription.append(statistic.getDisplayName() + " ");

            if (statistic.isIndented()) {
                playerName.setPadding(INDENT_PADDING,0, PLAYER_NAME_PADDING,0);
            }else {
                playerName.setPadding(PLAYER_NAME_PADDING,0, PLAYER_NAME_PADDING,0);
            }

            LevelListDrawable nameBackground = (LevelListDrawable) linearLayoutName.getBackground();
            if(useStripe) {
                if (nameBackground != null) {
                    nameBackground.setLevel(1);
                }
            }
            else{
                if (nameBackground != null) {
                    nameBackground.setLevel(2);
                }
            }
            playerNames.addView(linearLayoutName);

            LinearLayout linearLayoutStats = (LinearLayout) inflater.inflate(R.layout.stat_row, playerStats, false);
            LevelListDrawable background = (LevelListDrawable) linearLayoutStats.getBackground();
            if (useStripe) {
                if (background != null) {
                    background.setLevel(1);
                }
            } else {
                if (background != null) {
                    background.setLevel(2);
                }
            }

            // Cells hidden by the fit check still appear in the content description, which is
            // built from every value.
            for (String orderedStat : statistic.getOrderedStats()) {
                final View stat = inflater.inflate(R.layout.stat, playerStats, false);
                TextView statText = stat.findViewById(R.id.stat);
                statText.setText(orderedStat);
                linearLayoutStats.addView(stat);
                accessDescription.append(orderedStat + " ");
                stat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        stat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!statFitsInWindow(stat, width)) {
                            stat.setVisibility(View.GONE);
                        } else {
                            stat.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            playerStats.addView(linearLayoutStats);
            useStripe = !useStripe;
            // The description is the display name followed by every stat value, each with a
            // trailing space, and it is set on the stats row rather than on the name cell.
            linearLayoutStats.setContentDescription(accessDescription.toString());
        }
    }
}
