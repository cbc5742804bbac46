/*
 * Binds one neutral-venue volleyball game to a row that shows both teams, home on the right and
 * away on the left. bind clears the row and sets the tap listener, tag, logos, action buttons,
 * labels and names. It then calls updateFromState, which chooses what to show from the game's
 * status and, while live, from its GameState. updateFromState reads the game field that bind sets,
 * so it must run after bind. GameEventViewHolder.setupMediaBar fills the icon bar.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;

/**
 * A volleyball game at a neutral venue: both sides with the sets they won and, while live, the
 * points of the set being played, the set and who serves.
 */
public class NeutralVolleyballEventViewHolder extends NeutralGameHolder {

    TextView nextEvent;
    TextView eventDate;
    TextView eventToday;
    TextView eventTime;
    TextView eventResult;
    TextView period;
    TextView rightTeamSetScoreView;
    TextView rightTeamGameScoreView;
    TextView leftTeamSetScoreView;
    TextView leftTeamGameScoreView;
    TextView eventTitle;
    TextView thirdPartyAudioText;
    TextView thirdPartyVideoText;
    TextView vs;
    TextView tournamentName;
    TextView leftTeamName;
    TextView rightTeamName;
    TextView eventDay;
    TextView videoInfo;
    ImageView rightTeamLogo;
    ImageView leftTeamLogo;
    ImageView background;
    ImageView eventIcon;
    ImageView sportIcon;
    ImageView audioInfo;
    ImageView ticketInfo;
    ImageView homeServingIndicator;
    ImageView awayServingIndicator;
    ImageButton socialButton;
    ImageButton audioButton;
    ImageButton videoButton;
    ImageButton ticketButton;
    LinearLayout buttonContainer;
    RelativeLayout thirdPartyAudioContainer;
    RelativeLayout thirdPartyVideoContainer;
    RelativeLayout thirdPartyContainer;
    RelativeLayout checkInButton;
    RelativeLayout titleContainer;
    RelativeLayout bottomContainer;
    RelativeLayout overallParent;
    RelativeLayout statsButton;
    RelativeLayout servingContainer;

    private final Context context;
    /**
     * Set on each bind and read by updateFromState.
     */
    private Game game;

    public NeutralVolleyballEventViewHolder(Context context, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(inflater.inflate(R.layout.slice_game_neutral_volleyball, parent, false), adapter);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(Event event, Binding binding) {
        game = (Game) event;
        reset();
        itemView.setOnClickListener(getOnClickListener());
        itemView.setTag(new EventTag(game));
        setTeamLogos(SportEnum.volleyball, rightTeamLogo, leftTeamLogo, game, context);
        setupSportLogo(game, sportIcon);
        HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer, socialButton, ticketButton, null,
                checkInButton, context, game, this, adapter, statsButton);
        // No more-events view is passed, so this row never shows the count of other events on its
        // day. The next line shows the tournament name that setOtherEventsLabels hides.
        setOtherEventsLabels(binding, game, null, nextEvent, tournamentName);
        setVisibility(tournamentName, game.getTournamentName());
        setTeamNames(getTeam(game.getHomeTeamId()), getTeam(game.getAwayTeamId()), rightTeamName, leftTeamName, game);
        updateFromState(UiUtil.getDate(game.getEpoch()));
        setModelId(game.getId());
        setModelTimeStamp(game.get_ts());
        GameEventViewHolder.setupMediaBar(context, game, videoInfo, audioInfo, ticketInfo);
    }

    @Override
    protected void updateFromState(DisplayableDate displayableDate) {
        // A to-be-decided date shows the TBD label in the day slot and stops there: no time, vs or
        // score.
        if (Boolean.TRUE.equals(game.getDateIsTBD())) {
            setVisibility(eventDay, context.getString(R.string.tbd_bold));
            return;
        }
        UiUtil.RelativeDate status = getCurrentGameStatus(game);
        GameState state = game.getGameState();
        switch (status) {
            // Live games show the live label, the period and the game's scores, and return before
            // the vs and time lines.
            case LIVE:
                setVisibility(eventToday, context.getString(R.string.live));
                setVisibility(period, SportEnum.volleyball.getPeriodDesc(context, game.getPeriod()));
                displayScore(rightTeamGameScoreView, leftTeamGameScoreView, game);
                // Without a game state, only the game's scores are shown.
                if (state != null) {
                    setVisibility(rightTeamSetScoreView, ModelUtil.valueOf(state.getHomePoints(), true));
                    setVisibility(leftTeamSetScoreView, ModelUtil.valueOf(state.getAwayPoints(), true));
                    // The serving row needs both its container in the layout and a possession
                    // value. The home indicator gets true only for "H", and the away one only for
                    // "V".
                    if (servingContainer != null && state.getHomeVisitorPossession() != null) {
                        servingContainer.setVisibility(View.VISIBLE);
                        setVisibility(homeServingIndicator, "H".equals(state.getHomeVisitorPossession()));
                        setVisibility(awayServingIndicator, "V".equals(state.getHomeVisitorPossession()));
                    }
                }
                return;
            case COMPLETE:
            case PAST_GAME:
            case STALE:
                setVisibility(eventDate, displayableDate.getDate());
                // Unlike the live case, false is passed as zeroWhenNull.
                displayScore(rightTeamGameScoreView, leftTeamGameScoreView, game, false);
                // The vs view is relabeled with the final text here; reset puts the vs text back
                // so a recycled row doesn't keep it.
                setVisibility(vs, context.getString(R.string.final_text));
                return;
            // Today shows its label and, by breaking rather than returning, goes on to the vs and
            // time lines.
            case TODAY:
                setVisibility(eventToday, context.getString(R.string.today));
                break;
            default:
                setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                setVisibility(eventDate, displayableDate.getDate());
                break;
        }
        setVisibility(vs, true);
        // A time notice, upper-cased, takes the place of the start time.
        setVisibility(eventTime, game.getEventTimeNotice() != null ? game.getEventTimeNotice().toUpperCase() : displayableDate.getTime(false));
    }

    @Override
    protected void reset() {
        // Every view listed is used with no null check, so the layout must have each one;
        // servingContainer may be absent.
        for (View view : new View[]{eventDate, eventToday, eventTime, eventResult, period, vs, eventDay, rightTeamSetScoreView,
                leftTeamSetScoreView, rightTeamGameScoreView, leftTeamGameScoreView}) {
            view.setVisibility(View.GONE);
        }
        vs.setText(R.string.vs);
        if (servingContainer != null) {
            servingContainer.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(null);
    }
}
