/*
 * Binds one game to a schedule row seen from the side of the game's own team. bind clears the row,
 * sets the tap listener and tag, and fills in the opponent, logos and venue. It then calls
 * updateFromState, which picks the date or live label, the time, and the score and result through
 * showScore and result. Those three read the game field that bind sets, so they must not run
 * before bind. setupMediaBar is static and NeutralVolleyballEventViewHolder calls it too.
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

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.TeamLogoImageUtil;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Team;
import com.google.common.base.Strings;

/**
 * A schedule row of a game as its own team sees it: "vs" or "at" the opponent, the venue, the
 * team's score first, and the result once it is over.
 */
public class GameEventViewHolder extends NeutralGameHolder {

    TextView nextEvent;
    TextView moreEvents;
    TextView eventDate;
    TextView eventToday;
    TextView eventTime;
    TextView eventResult;
    TextView leftScore;
    TextView dash;
    TextView rightScore;
    TextView rightName;
    TextView tournamentName;
    ImageView rightLogo;
    TextView venueLocation;
    ImageView sportLogo;
    View scoreLayout;
    RelativeLayout volleyballSetScoreLayout;
    TextView rightSetScore;
    TextView leftSetScore;
    TextView eventScore;
    ImageButton socialButton;
    ImageButton audioButton;
    ImageButton videoButton;
    LinearLayout buttonContainer;
    TextView eventDay;
    TextView videoInfo;
    ImageView audioInfo;
    ImageView ticketInfo;
    View teamLogoBackground;

    private final Context context;
    /**
     * Set on each bind; a recycled holder keeps the previous game until then.
     */
    private Game game;

    public GameEventViewHolder(Context context, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        super(inflater.inflate(R.layout.slice_game, parent, false), adapter);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The icons beside a coming game's logo that tell it can be heard, watched or bought tickets
     * for; the views may be missing from a layout.
     */
    static void setupMediaBar(Context context, Game game, TextView videoInfo, ImageView audioInfo, ImageView ticketInfo) {
        // A game counts as coming while its later epoch, start or end, is at or after today's
        // midnight, so a game that began or ended earlier today still shows its icons.
        boolean coming = Math.max(game.getEpoch(), game.getEndEpoch()) >= ModelUtil.todayAtMidnightEpoch();
        if (videoInfo != null) {
            setVisibility(videoInfo, coming && game.getVideo() != null && !game.getVideo().isEmpty()
                    ? context.getString(R.string.video_available) : null);
        }
        if (audioInfo != null) {
            setVisibility(audioInfo, coming && game.getAudio() != null && !game.getAudio().isEmpty());
        }
        if (ticketInfo != null) {
            // No lookup is made for an empty team id; the ticket icon needs both the team and a
            // tickets URL.
            Team team = Strings.isNullOrEmpty(game.getTeamId()) ? null : App.dataService().fetchTeam(game.getTeamId());
            setVisibility(ticketInfo, coming && team != null && !Strings.isNullOrEmpty(team.getTicketsUrl()));
        }
    }

    @Override
    protected void bind(Event event, Binding binding) {
        game = (Game) event;
        // Clearing first hides what a recycled row showed for its last game; the listener is set
        // again on the next line.
        reset();
        itemView.setOnClickListener(getOnClickListener());
        // The tap listener reads the game's id, team and sport from this tag.
        itemView.setTag(new EventTag(game));

        // Example: with team id A, home id A and away team B, the row reads "vs B"; with home id
        // C, it reads "at C". A stored team's name wins over the name carried on the game.
        boolean home = determineHomeTeam(game);
        Team opponent = getTeam(home ? game.getAwayTeamId() : game.getHomeTeamId());
        String opponentName = opponent != null ? opponent.getName() : home ? game.getAwayTeamName() : game.getHomeTeamName();
        rightName.setText(context.getString(home ? R.string.vs : R.string.at) + " " + Strings.nullToEmpty(opponentName));
        // The flag is true when the opponent is the home side, matching setTeamLogos, which passes
        // true for the home team.
        TeamLogoImageUtil.setTeamLogo(rightLogo, game, opponent, context, !home, null);
        setupSportLogo(game, sportLogo);

        Arena arena = Strings.isNullOrEmpty(game.getArenaId()) ? null : App.dataService().fetchArenaById(game.getArenaId());
        // With no arena id or no arena found, the venue line is hidden with GONE.
        setVisibility(venueLocation, arena != null ? arena.getName() : null, View.GONE);

        // setOtherEventsLabels hides the tournament line, so the next line must come after it to
        // show the name again.
        setOtherEventsLabels(binding, game, moreEvents, nextEvent, tournamentName);
        setVisibility(tournamentName, game.getTournamentName());
        updateFromState(UiUtil.getDate(game.getEpoch()));

        setModelId(game.getId());
        setModelTimeStamp(game.get_ts());
        setupMediaBar(context, game, videoInfo, audioInfo, ticketInfo);
    }

    @Override
    protected void updateFromState(DisplayableDate displayableDate) {
        // A game whose date is still to be decided shows only the bold TBD label: no day, time,
        // score or result.
        if (Boolean.TRUE.equals(game.getDateIsTBD())) {
            setVisibility(eventDate, context.getString(R.string.tbd_bold));
            return;
        }
        UiUtil.RelativeDate status = getCurrentGameStatus(game);
        // Today and live replace the date with a label; other games show the date, and the day of
        // the week when the layout has that view.
        if (status == UiUtil.RelativeDate.TODAY || status == UiUtil.RelativeDate.LIVE) {
            setVisibility(eventToday, context.getString(status == UiUtil.RelativeDate.LIVE ? R.string.live : R.string.today));
        } else {
            if (eventDay != null) {
                setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
            }
            setVisibility(eventDate, displayableDate.getDate());
        }
        // A time notice takes the time slot and ends the update, so such a game shows no score or
        // result even when live.
        if (game.getEventTimeNotice() != null) {
            setVisibility(eventTime, game.getEventTimeNotice().toUpperCase());
            return;
        }
        switch (status) {
            case LIVE:
                showScore();
                setVisibility(eventScore, SportEnum.getSport(game.getSport()).getPeriodDesc(context, game.getPeriod())
                        + " " + Strings.nullToEmpty(game.getClock()));
                break;
            case COMPLETE:
            case PAST_GAME:
            case STALE:
                showScore();
                setVisibility(eventResult, result());
                break;
            // Every other status shows only the start time, with no score.
            default:
                setVisibility(eventTime, displayableDate.getTime(false));
                break;
        }
    }

    /**
     * The team's score first; volleyball counts sets.
     */
    private void showScore() {
        boolean home = determineHomeTeam(game);
        // Example: the team plays away with home 3 and away 1, so teamScore is "1" and
        // opponentScore "3"; for volleyball they go to leftSetScore and rightSetScore.
        String teamScore = ModelUtil.valueOf(home ? game.getHomeScore() : game.getAwayScore(), true);
        String opponentScore = ModelUtil.valueOf(home ? game.getAwayScore() : game.getHomeScore(), true);
        boolean sets = SportEnum.getSport(game.getSport()).isVolleyball();
        // One of the two score layouts is shown and the other hidden, so a row that earlier showed
        // another sport's score doesn't keep it.
        setVisibility(scoreLayout, !sets);
        setVisibility(volleyballSetScoreLayout, sets);
        (sets ? leftSetScore : leftScore).setText(teamScore);
        (sets ? rightSetScore : rightScore).setText(opponentScore);
    }

    /**
     * The game's own outcome when it gives one, else W, L or T from the score.
     */
    private String result() {
        if (!Strings.isNullOrEmpty(game.getCustomOutcome())) {
            return game.getCustomOutcome();
        }
        // Without both scores there is no W, L or T, and the result line gets null.
        if (game.getHomeScore() == null || game.getAwayScore() == null) {
            return null;
        }
        // The sign is flipped for an away team. Example: away with home 2 and away 5 gives (2 - 5)
        // * -1 = 3, a win.
        int difference = (game.getHomeScore() - game.getAwayScore()) * (determineHomeTeam(game) ? 1 : -1);
        return context.getString(difference > 0 ? R.string.result_win : difference < 0 ? R.string.result_loss : R.string.result_tie);
    }

    @Override
    protected void reset() {
        // These views are used with no null check, so each must be in the layout; eventDay may be
        // absent.
        for (View view : new View[]{eventDate, eventToday, eventTime, eventResult, eventScore, venueLocation, scoreLayout, volleyballSetScoreLayout}) {
            view.setVisibility(View.GONE);
        }
        if (eventDay != null) {
            eventDay.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(null);
    }
}
