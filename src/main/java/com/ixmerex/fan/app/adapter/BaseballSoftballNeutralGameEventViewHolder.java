/*
 * Renders one baseball or softball game as a list row, with team names, logos, date and time,
 * score and, while the game is live, the count, bases, outs and who is batting or pitching. The
 * adapter calls bind, which clears the recycled row with reset, stores the game, teams and sport
 * in fields, and then calls updateFromState to choose the date, score and live widgets from the
 * game's stage at the current clock time. The shared fields must be set before updateFromState,
 * because setupInnings and the period text read game and sport. A tap reads the EventTag stored on
 * the row and opens the event detail screen.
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

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.BaseballDiamondView;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.InningProgress;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.BaseballGameState;
import com.ixmerex.fan.model.realm.BatterOrPitcher;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.RealmInteger;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Binds one neutral baseball or softball game row; layout views are injected by ButterKnife in the
 * constructor, and the game, team and sport fields are refilled on every bind.
 */
public class BaseballSoftballNeutralGameEventViewHolder extends NeutralGameHolder {

    /**
     * Shown in the vs slot for past or complete games that have a game state, in place of the time
     * or the vs label.
     */
    private static final String FINAL = "FINAL";

    /**
     * Restored to the vs view on every reset, because a previous bind may have put FINAL there.
     */
    private static final String VS = "vs";

    @BindView(R.id.moreEvents)
    TextView moreEvents;

    @BindView(R.id.nextEvent)
    TextView nextEvent;

    @BindView(R.id.leftTeamName)
    TextView leftTeamName;

    @BindView(R.id.leftTeamLogo)
    ImageView leftTeamLogo;

    @BindView(R.id.rightTeamLogo)
    ImageView rightTeamLogo;

    @BindView(R.id.rightTeamName)
    TextView rightTeamName;

    @BindView(R.id.tournamentName)
    TextView tournamentName;

    @BindView(R.id.rightTeamScore)
    TextView rightTeamScoreView;

    @BindView(R.id.leftTeamScore)
    TextView leftTeamScoreView;

    @BindView(R.id.vs)
    TextView vs;

    @BindView(R.id.period)
    TextView period;

    @BindView(R.id.eventDate)
    TextView eventDate;

    @BindView(R.id.eventTime)
    TextView eventTime;

    @BindView(R.id.video_home_roundy)
    ImageButton videoButton;

    @BindView(R.id.audio_home_roundy)
    ImageButton audioButton;

    @BindView(R.id.social_home_roundy)
    ImageButton socialButton;

    @BindView(R.id.logo_baseball)
    ImageView logoBaseball;

    @BindView(R.id.eventToday)
    TextView eventToday;

    @BindView(R.id.eventDay)
    TextView eventDay;

    @BindView(R.id.liveGameInfo)
    RelativeLayout liveGameInfo;

    @BindView(R.id.leftBatterOrPitcher)
    TextView leftBatterOrPitcher;

    @BindView(R.id.rightBatterOrPitcher)
    TextView rightBatterOrPitcher;

    @BindView(R.id.nonLiveGameInfo)
    LinearLayout nonLiveGameInfo;

    @BindView(R.id.sliceVideoInfo)
    TextView videoInfo;

    @BindView(R.id.sliceAudioInfo)
    ImageView audioInfo;

    @BindView(R.id.sliceTicketInfo)
    ImageView ticketInfo;

    /**
     * Four ball icons, indexed 0 to 3 by setupBalls; the outs and strikes lists below hold three
     * icons each.
     */
    @BindViews({R.id.balls1, R.id.balls2, R.id.balls3, R.id.balls4})
    List<ImageView> balls;

    @BindView(R.id.baseDiamond)
    BaseballDiamondView baseDiamond;

    @BindView(R.id.inning)
    TextView inning;

    @BindView(R.id.inningIcon)
    ImageView inningIcon;

    @BindViews({R.id.outs1, R.id.outs2, R.id.outs3})
    List<ImageView> outs;

    @BindViews({R.id.strikes1, R.id.strikes2, R.id.strikes3})
    List<ImageView> strikes;

    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    /**
     * Set from the bound event at the start of bind and read by setupLogo, setupInnings and
     * updateFromState, so those only work after bind has assigned it.
     */
    protected Game game;

    protected Team homeTeam;

    protected Team awayTeam;

    protected Context context;

    protected SportEnum sport;

    /**
     * Uses the default baseball and softball neutral layout.
     */
    public BaseballSoftballNeutralGameEventViewHolder(Context context, ViewGroup parent,
                                                      LayoutInflater layoutInflater, EventAdapter adapter) {
        this(context, parent, layoutInflater, adapter, R.layout.slice_game_neutral_baseball_softball);
    }

    /**
     * Takes a layout id so another layout can be used, as long as it declares every view id bound
     * below.
     */
    public BaseballSoftballNeutralGameEventViewHolder(Context context, ViewGroup parent, LayoutInflater layoutInflater,
                                                      EventAdapter adapter, int layout) {
        super(layoutInflater.inflate(layout, parent, false), adapter);
        this.context = context;
        // Binding must follow super, which supplies itemView from the inflated layout.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Leaves the text unchanged when the batter is null or has no number, so a reused row keeps
     * whatever this view showed before.
     */
    private void setBatter(TextView textView, BatterOrPitcher batter) {
        if (batter != null && !Strings.isNullOrEmpty(batter.getNumber())) {
            textView.setText(context.getString(R.string.at_bat_x, batter.getNumber()));
        }
    }

    /**
     * Same null and empty rule as setBatter, but fills the pitcher string.
     */
    private void setPitcher(TextView textView, BatterOrPitcher batter) {
        if (batter != null && !Strings.isNullOrEmpty(batter.getNumber())) {
            textView.setText(context.getString(R.string.pitcher_x, batter.getNumber()));
        }
    }

    private void setupBalls(Integer ballCount) {
        // Only the first min(ballCount, 4) ball icons are filled and the rest emptied; a count
        // above 4 is capped at the four bound views, and null or negative leaves all icons
        // untouched.
        if(ballCount != null && ballCount >= 0) {
            for (int i = 0; i < 4; i++) {
                ImageView ball = balls.get(i);
                ball.setImageResource(i < ballCount ? R.drawable.ic_ball_full : R.drawable.ic_ball_empty);
            }
        }
    }

    /**
     * Passes the occupied base numbers on to the diamond as a plain list converted from the stored
     * RealmInteger values.
     */
    private void setupBaseDiamond(List<RealmInteger> bases) {
        baseDiamond.setActiveBases(ModelUtil.toList(bases));
    }

    /**
     * A null inning progress changes nothing here, so the vs label stays as reset left it.
     */
    private void setupInnings(InningProgress inn) {
        if(inn != null) {
            // During play the inning icon from the progress value sits beside the period text, for
            // example the top icon next to the period description for game period 5.
            if(inn.equals(InningProgress.TOP) || inn.equals(InningProgress.BOTTOM)) {
                setVisibility(inningIcon, true);
                inningIcon.setImageResource(inn.getIcon());
                setVisibility(inning, sport.getPeriodDesc(context, game.getPeriod()));
            } else if(inn.equals(InningProgress.MIDDLE) || inn.equals(InningProgress.END)) {
                setVisibility(inning, inn.getValue() + " " + sport.getPeriodDesc(context, game.getPeriod()));
                setVisibility(inningIcon, false);
            }
            // Any non-null progress hides vs, because the inning text takes its place in the live
            // layout.
            setVisibility(vs, false);
        }
    }

    private void setupOuts(Integer out) {
        if(out != null && out >= 0) {
            // Caps at the three bound out icons, so a count above 3 fills all three and never
            // indexes past the list; icons past the count are emptied.
            for (int j = 0; j < 3; j++) {
                ImageView outIcon = outs.get(j);
                outIcon.setImageResource(j < out ? R.drawable.ic_outs_full : R.drawable.ic_outs_empty);
            }
        }
    }

    /**
     * Caps at three icons and empties the rest, in the same way as setupOuts.
     */
    private void setupStrikes(Integer strike) {
        if(strike != null && strike >= 0) {
            for (int j = 0; j < 3; j++) {
                ImageView strikeIcon = strikes.get(j);
                strikeIcon.setImageResource(j < strike ? R.drawable.ic_strike_full : R.drawable.ic_strike_empty);
            }
        }
    }

    /**
     * True only for MIDDLE and END; updateFromState uses this to skip the count, bases and batter
     * or pitcher during a break.
     */
    private boolean isInningBreak(InningProgress inningProgress) {
        if (inningProgress == null) return false;
        return (inningProgress.equals(InningProgress.MIDDLE) || inningProgress.equals(InningProgress.END));
    }

    private boolean isAppTeamAtBat(InningProgress inningProgress, boolean isAwayGame) {
        if (inningProgress == null) return  false;
        return (isAwayGame && inningProgress.equals(InningProgress.BOTTOM)) ||
                (!isAwayGame && inningProgress.equals(InningProgress.TOP));
    }


    /**
     * A null cast result returns before reset, so a null event leaves the row's earlier content as
     * it was.
     */
    @Override
    protected void bind(final Event event, final EventViewHolder.Binding binding) {
        game = (Game) event;
        if (game == null) return;
        // Clears every view that a previous bind may have filled before this game's values are
        // applied.
        reset();
        itemView.setOnClickListener(getOnClickListener());
        // The tag is the only data the click listener reads, so it must be replaced on every bind
        // to match the current game.
        itemView.setTag(new EventTag(game));
        homeTeam = getTeam(game.getHomeTeamId());
        awayTeam = getTeam(game.getAwayTeamId());
        // Must be set before updateFromState, since the live inning and period text call methods
        // on sport.
        sport = SportEnum.getSport(game.getSport());
        setupLogo();
        final DisplayableDate date = UiUtil.getDate(game.getEpoch());
        setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, context);
        setOtherEventsLabels(binding, event, moreEvents, nextEvent, tournamentName);
        setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);

        setVisibility(tournamentName, event.getTournamentName());

        // Runs after the team names are set so that the LIVE branch can hide them again in favour
        // of the batter and pitcher labels.
        updateFromState(date);
        setModelId(game.getId());
        setModelTimeStamp(game.get_ts());
        GameEventViewHolder.setupMediaBar(context, game, videoInfo, audioInfo, ticketInfo);
    }

    /**
     * Builds the tap handler that bind installs on the row; it works from the view's tag, not from
     * the holder's fields.
     */
    @Override
    protected View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come too soon after an earlier one, as judged by the adapter.
                if (adapter.clickTooSoon()) return;

                // Holds the EventTag that bind put on this row; the id, team id and sport in it
                // become the detail screen's context.
                EventTag eventTag = (EventTag) view.getTag();
                AppContext appContext = new AppContext(ViewType.GAME, eventTag.getId(), Game.class.getName());
                appContext.setParentId(eventTag.getTeamId());
                appContext.setSport(eventTag.getSport());
                EventDetailActivity.launch(adapter.getContext(), appContext);

                RemoteLogger.logEventTappedEvent(eventTag, adapter.getScreen(), true);
            }
        };
    }

    /**
     * Returns every changeable view to its blank default, with live widgets hidden and the
     * non-live block visible, so state from a recycled row does not leak.
     */
    @Override
    protected void reset() {
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        vs.setVisibility(View.GONE);
        // Puts the vs text back, because the past and complete branches may have set it to FINAL.
        vs.setText(VS);
        period.setVisibility(View.GONE);
        rightTeamScoreView.setVisibility(View.GONE);
        rightTeamName.setVisibility(View.GONE);
        rightTeamLogo.setImageDrawable(null);
        leftTeamScoreView.setVisibility(View.GONE);
        leftTeamName.setVisibility(View.GONE);
        leftTeamLogo.setImageDrawable(null);
        itemView.setOnClickListener(null);
        // The social and audio buttons are checked for null before use, unlike the other views.
        if (socialButton != null) socialButton.setOnClickListener(null);
        if (audioButton != null) {
            audioButton.setOnClickListener(null);
            audioButton.setVisibility(View.GONE);
        }
        logoBaseball.setVisibility(View.GONE);
        rightTeamLogo.clearColorFilter();
        leftTeamLogo.clearColorFilter();
        liveGameInfo.setVisibility(View.GONE);
        nonLiveGameInfo.setVisibility(View.VISIBLE);
        leftBatterOrPitcher.setVisibility(View.GONE);
        rightBatterOrPitcher.setVisibility(View.GONE);
        if (videoInfo != null) videoInfo.setVisibility(View.GONE);
        if (audioInfo != null) audioInfo.setVisibility(View.GONE);
        if (ticketInfo != null) ticketInfo.setVisibility(View.GONE);
        eventDay.setVisibility(View.GONE);
    }

    /**
     * Shows the sport icon of the game's home team, or of the away team when the home team id is
     * null or empty.
     */
    protected void setupLogo() {
        this.logoBaseball.setVisibility(View.VISIBLE);
        Team teamData = null;
        // Strings.isNullOrEmpty treats both null and an empty id as missing, so either one falls
        // back to the away team id.
        if (!Strings.isNullOrEmpty(game.getHomeTeamId())) {
            teamData = App.dataService().fetchTeam(game.getHomeTeamId());
        } else {
            teamData = App.dataService().fetchTeam(game.getAwayTeamId());
        }
        // When a team is found its sport icon is loaded centred inside the view, with the special
        // event logo as placeholder; when no team is found that logo is set directly.
        if (teamData != null) {
            ImageUriLoaderFactory.configure().source(teamData.getSportIconImage())
                    .placeholder(R.drawable.logo_special_event).strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(logoBaseball);
        } else {
            this.logoBaseball.setImageResource(R.drawable.logo_special_event);
        }
    }

    /**
     * Works in two passes: the first handles a TBD date or an event time notice, and the second,
     * run only when the date is not TBD and the notice is null or delayed, lays the row out by
     * game stage.
     */
    @Override
    protected void updateFromState(final DisplayableDate date) {
        // Hides the live block again so a change of stage between updates does not leave live
        // widgets showing.
        liveGameInfo.setVisibility(View.GONE);
        nonLiveGameInfo.setVisibility(View.VISIBLE);
        leftBatterOrPitcher.setVisibility(View.GONE);
        rightBatterOrPitcher.setVisibility(View.GONE);
        BaseballGameState baseballGameState = null;

        final DateTime currentDateTime = new DateTime(Calendar.getInstance().getTimeInMillis());
        final Game.GameStage state = game.gameStage(currentDateTime);
        final String eventTimeNotice = game.getEventTimeNotice();
        final Boolean dateIsTBD = game.getDateIsTBD();
        // A TBD date shows only the bold TBD string in the day slot and skips the whole stage pass
        // below.
        if ((dateIsTBD != null) && dateIsTBD) {
            setVisibility(eventDate, false);
            setVisibility(eventDay, context.getString(R.string.tbd_bold));
            setVisibility(eventTime, false);
        } else if(eventTimeNotice != null){
            if (state == Game.GameStage.TODAY) {
                setVisibility(eventToday, adapter.getContext().getString(R.string.today));
            } else {
                if (eventDay != null) {
                    setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                }
                setVisibility(eventDate, date.getDate());
            }
            // Known notices are matched ignoring case, so tbd and Canceled both match and their
            // localized string goes in the time slot.
            if(eventTimeNotice.equalsIgnoreCase("tbd")) {
                setVisibility(eventTime,  context.getString(R.string.tbd));
            } else if (eventTimeNotice.equalsIgnoreCase("canceled")) {
                setVisibility(eventTime, context.getString(R.string.canceled));
            } else if(eventTimeNotice.equalsIgnoreCase("postponed")) {
                setVisibility(eventTime, context.getString(R.string.postponed));
            }else if(eventTimeNotice.equalsIgnoreCase("delayed")) {
                setVisibility(eventTime, context.getString(R.string.delayed));
            }else if(eventTimeNotice.equalsIgnoreCase("suspended")) {
                setVisibility(eventTime, context.getString(R.string.suspended));
            }else {
                // An unrecognised notice puts the all day string into the date slot in place of
                // the date set just above.
                setVisibility(eventDate, context.getString(R.string.all_day));
            }
        }

        // Of all notices, only delayed reaches the stage pass, so a delayed game gets both the
        // notice text from above and the stage layout.
        if (((dateIsTBD == null) || !dateIsTBD) && ((eventTimeNotice == null) || eventTimeNotice.equalsIgnoreCase("delayed"))) {

            // The stage comes from game.gameStage for the device's current time, read once above,
            // so the row only changes stage when it is bound or updated again.
            switch (state) {
                case TODAY:
                    // The stage may be TODAY even when the calendar date is not today, so the
                    // label is chosen again from the epoch: today gives the today label, any other
                    // day gives the weekday and the date.
                    final UiUtil.RelativeDate relativeDate = UiUtil.dateRelativeToToday(game.getEpoch());
                    if (UiUtil.RelativeDate.TODAY.equals(relativeDate)) {
                        setVisibility(eventToday, adapter.getContext().getString(R.string.today));
                    } else {
                        if (eventDay != null) {
                            setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                        }
                        setVisibility(eventDate, date.getDate());
                    }
                    // For a delayed game the time is not written, so the delayed string set in the
                    // first pass stays in the time slot, and the date is hidden.
                    if(eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    } else {
                        setVisibility(eventTime, date.getTime(false));
                    }
                    break;
                case UPCOMING:
                case PAST_NO_STATE:
                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    setVisibility(eventDate, date.getDate());
                    setVisibility(eventTime, date.getTime(false));
                    break;
                // Stale and past games show the date and the score; FINAL appears only when a game
                // state exists, otherwise the start time is shown.
                case STALE:
                case PAST:
                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    setVisibility(eventDate, date.getDate());
                    // The extra false argument is the only difference from the score calls in the
                    // complete and live branches.
                    displayScore(rightTeamScoreView, leftTeamScoreView, game, false);
                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    } else {
                        setVisibility(eventTime, date.getTime(false));
                    }
                    break;
                // Complete games show today or the date, then the weekday, the score, and either
                // FINAL or the plain vs label when no game state exists.
                case COMPLETE:
                case COMPLETE_NO_STATS:
                    UiUtil.RelativeDate completeRelativeDate = UiUtil.dateRelativeToToday(game.getEpoch());
                    if (UiUtil.RelativeDate.TODAY.equals(completeRelativeDate)) {
                        setVisibility(eventToday, adapter.getContext().getString(R.string.today));
                    } else {
                        setVisibility(eventDate, date.getDate());
                    }
                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    } else {
                        setVisibility(vs, true);
                    }
                    break;
                // Live games swap the non-live block for the count, bases and outs, and replace
                // the team names with the batter and pitcher labels.
                case LIVE:
                    if(eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }
                    setVisibility(eventToday, adapter.getContext().getString(R.string.live));
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    eventTime.setVisibility(View.GONE);
                    eventDate.setVisibility(View.GONE);
                    period.setVisibility(View.VISIBLE);
                    // Joins the period description and the game clock with a single space.
                    period.setText(sport.getPeriodDescBasketball(context, game.getPeriod()) + " " + game.getClock());
                    liveGameInfo.setVisibility(View.VISIBLE);
                    nonLiveGameInfo.setVisibility(View.GONE);
                    leftTeamName.setVisibility(View.GONE);
                    rightTeamName.setVisibility(View.GONE);
                    // These labels are made visible even if no number is set later; setBatter and
                    // setPitcher only change their text when a number exists.
                    leftBatterOrPitcher.setVisibility(View.VISIBLE);
                    rightBatterOrPitcher.setVisibility(View.VISIBLE);

                    // Live details need both a game state and a baseball state for this sport; if
                    // either is missing the live block stays visible but its widgets are not
                    // updated.
                    GameState gameState = game.getGameState();
                    if (gameState != null) {
                        baseballGameState = gameState.getSportGameState(sport);
                    }
                    if (baseballGameState != null) {
                        // The stored progress value is turned into an InningProgress, which
                        // setupInnings and isInningBreak both treat as optional.
                        InningProgress inningProgress = InningProgress.getValue(baseballGameState.getInningProgress());
                        setupInnings(inningProgress);
                        // A null progress is not a break, so the count, bases and players are
                        // still filled for it.
                        if (!isInningBreak(inningProgress)) {
                            setupBaseDiamond(baseballGameState.getOccupiedBases());
                            setupOuts(baseballGameState.getOuts());
                            setupStrikes(baseballGameState.getStrikes());
                            setupBalls(baseballGameState.getBalls());
                            // TOP puts the batter on the left and the pitcher on the right.
                            if (inningProgress == InningProgress.TOP) {
                                setBatter(leftBatterOrPitcher, baseballGameState.getBatter());
                                setPitcher(rightBatterOrPitcher, baseballGameState.getPitcher());
                            } else {
                                // BOTTOM, and also a null progress, reverse the sides, with the
                                // pitcher on the left and the batter on the right.
                                setPitcher(leftBatterOrPitcher, baseballGameState.getPitcher());
                                setBatter(rightBatterOrPitcher, baseballGameState.getBatter());
                            }
                        }
                    }
                    break;
            }
        }
    }
}
