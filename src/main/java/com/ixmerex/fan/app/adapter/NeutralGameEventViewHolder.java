/*
 * Renders one game row in an event list. bind casts the event to a Game and calls reset to clear
 * the recycled views. It then fills logos, names and labels, and updateFromState picks the date,
 * time, score and live widgets from the game's relative status and any time notice. The fields
 * game, sport, context, homeTeam and awayTeam are set on each bind and read by the private
 * helpers, so sport must be assigned before updateFromState runs. Timeouts and possession put the
 * away team on the left and the home team on the right. Tapping the row opens the game's detail
 * screen from the EventTag stored on the item view.
 */
package com.ixmerex.fan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.List;

public class NeutralGameEventViewHolder extends NeutralGameHolder {

	/**
	 * Default text of the vs view; reset restores it because finished games overwrite it with
	 * FINAL.
	 */
	private static final String VS = "vs";
	private static final String FINAL = "FINAL";
	/**
	 * Yard line at midfield, for which no territory arrow is returned.
	 */
	private static final String MID_YARD_LINE = "50";

	@BindView(R.id.nextEvent)
	TextView nextEvent;
	@BindView(R.id.moreEvents)
	TextView moreEvents;

	@BindView(R.id.eventDate)
	TextView eventDate;

	@BindView(R.id.eventToday)
	TextView eventToday;

	@BindView(R.id.eventTime)
	TextView eventTime;

	@BindView(R.id.eventResult)
	TextView eventResult;

	@BindView(R.id.vs)
	TextView vs;

	@BindView(R.id.period)
	TextView period;

	@BindView(R.id.clock)
	TextView clock;

	@BindView(R.id.leftTeamScore)
	TextView leftTeamScoreView;

	@BindView(R.id.leftTeamPossession)
	ImageView leftTeamPossession;

	@BindView(R.id.leftTeamTimeoutWrapper)
	LinearLayout leftTeamTimeoutWrapper;

	@BindView(R.id.leftTeamLogo)
	ImageView leftTeamLogo;

	@BindView(R.id.leftTeamName)
	TextView leftTeamName;

	@BindView(R.id.rightTeamScore)
	TextView rightTeamScoreView;

	@BindView(R.id.rightTeamPossession)
	ImageView rightTeamPossession;

	@BindView(R.id.rightTeamTimeoutWrapper)
	LinearLayout rightTeamTimeoutWrapper;

	@BindView(R.id.rightTeamLogo)
    ImageView rightTeamLogo;

	@BindView(R.id.rightTeamName)
	TextView rightTeamName;

	/**
	 * The media buttons and their container are optional in the layout and stay null when the
	 * inflated layout lacks them, so reset checks the social and audio ones before use.
	 */
	@Nullable
	@BindView(R.id.social_home_roundy)
	ImageButton socialButton;

	@Nullable
	@BindView(R.id.audio_home_roundy)
	ImageButton audioButton;

	@Nullable
	@BindView(R.id.video_home_roundy)
	ImageButton videoButton;

    @Nullable
    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    /**
     * Video info view, shown beside the logo in some layouts.
     */
    @Nullable
    @BindView(R.id.sliceVideoInfo)
    TextView videoInfo;
    /**
     * Audio info view, shown beside the logo in some layouts.
     */
    @Nullable
    @BindView(R.id.sliceAudioInfo)
    ImageView audioInfo;
    /**
     * Ticket info view, shown beside the logo in some layouts.
     */
    @Nullable
    @BindView(R.id.sliceTicketInfo)
    ImageView ticketInfo;


	/**
	 * Holds the two teams' timeout indicators
	 */
	@BindViews({R.id.leftTeamTO1, R.id.leftTeamTO2, R.id.leftTeamTO3})
	protected List<ImageView> leftTeamTimeouts;
	/**
	 * Indicators for the home team on the right. Both lists hold three views in left-to-right
	 * order, and setTimeouts tints them starting from the first.
	 */
	@BindViews({R.id.rightTeamTO1, R.id.rightTeamTO2, R.id.rightTeamTO3})
	protected List<ImageView> rightTeamTimeouts;

	/**
	 * Recomputed on every bind from the loaded game.
	 */
	protected boolean teamIsAtHome;

	/**
	 * Per-bind state read by the helpers below: sport drives the football-only branches, and
	 * context supplies strings and colours.
	 */
	protected SportEnum sport;
	protected Game game;
	protected Context context;

	@BindView(R.id.logo_sport)
	ImageView logoSport;

	@BindView(R.id.tournamentName)
	TextView tournamentName;

	// eventDay is not present in every layout
	@Nullable
	@BindView(R.id.eventDay)
	TextView eventDay;

	/**
	 * Fetched on each bind from the game's home and away team ids and passed on for the name
	 * labels.
	 */
	protected Team homeTeam;
	protected Team awayTeam;

	private static final long EVENT_GENERAL_TIME_DURATION = 18000;

    /**
     * Uses the default game slice layout.
     */
    public NeutralGameEventViewHolder(Context context, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter) {
        this(context, parent, inflater, adapter, R.layout.slice_game_neutral);
    }

    /**
     * Any layout passed here must contain every view bound as required; only the nullable fields
     * may be missing. Binding runs after super, so itemView already holds the inflated layout.
     */
    public NeutralGameEventViewHolder(Context context, ViewGroup parent, LayoutInflater inflater, EventAdapter adapter, int layout) {
        super(inflater.inflate(layout, parent, false), adapter);
        this.context = context;

        ButterKnife.bind(this, itemView);
    }

    /**
     * The event must be a Game or null; for null, nothing is bound and the views keep whatever the
     * previous row left.
     */
    @Override
    protected void bind(Event event, EventViewHolder.Binding binding) {

        game = (Game) event;

        if (game != null) {
            // Recycled holders keep the previous row's views, so everything is hidden first and
            // then shown selectively below.
            reset();

            // The tag carries the ids the click listener reads back, so it must be set whenever
            // the listener is.
            itemView.setOnClickListener(getOnClickListener());
            itemView.setTag(new EventTag(game));

            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());

            teamIsAtHome = determineHomeTeam(game);
            // sport must be set before updateFromState, whose football helpers read it.
            sport = SportEnum.getSport(game.getSport());

            DisplayableDate displayableDate = UiUtil.getDate(game.getEpoch());

            setupSportLogo();
            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, context);

            setOtherEventsLabels(binding, event, moreEvents, nextEvent, tournamentName);

            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);

            setVisibility(tournamentName, game.getTournamentName());

            updateFromState(displayableDate);

            setModelId(event.getId());
            setModelTimeStamp(event.get_ts());

            GameEventViewHolder.setupMediaBar(context, game, videoInfo, audioInfo, ticketInfo);
        }
    }

    /**
     * Works in two passes. The first chooses labels from the TBD flag or the time notice. The
     * second runs a per-status switch only for games without a TBD date whose notice is null or
     * delayed. When this is reached from bind, reset has already hidden every view that neither
     * pass touches.
     */
    @Override
    protected void updateFromState(DisplayableDate displayableDate) {
        UiUtil.RelativeDate gameStatus = getCurrentGameStatus(game);
        String eventTimeNotice = game.getEventTimeNotice();

        // A TBD date wins over any time notice: only the bold TBD day label shows, and the date
        // and time stay hidden.
        if (game.getDateIsTBD() != null && game.getDateIsTBD()) {

            setVisibility(eventDate, false);
            setVisibility(eventDay, context.getString(R.string.tbd_bold));
            setVisibility(eventTime, false);

        } else if (eventTimeNotice != null) {

            // With a notice, today's games show only the today label; other days show the weekday
            // (when the layout has that view) and the date.
            if (gameStatus == UiUtil.RelativeDate.TODAY) {
                setVisibility(eventToday, adapter.getContext().getString(R.string.today));
            } else {
                if (eventDay != null) {
                    setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                }
                setVisibility(eventDate, displayableDate.getDate());
            }

            // Known notices are matched case-insensitively, so "TBD" and "tbd" both select the tbd
            // string.
            if (eventTimeNotice.equalsIgnoreCase("tbd")) {
                setVisibility(eventTime, context.getString(R.string.tbd));
            } else if (eventTimeNotice.equalsIgnoreCase("canceled")) {
                setVisibility(eventTime, context.getString(R.string.canceled));
            } else if (eventTimeNotice.equalsIgnoreCase("postponed")) {
                setVisibility(eventTime, context.getString(R.string.postponed));
            } else if (eventTimeNotice.equalsIgnoreCase("delayed")) {
                setVisibility(eventTime, context.getString(R.string.delayed));
            } else if (eventTimeNotice.equalsIgnoreCase("suspended")) {
                setVisibility(eventTime, context.getString(R.string.suspended));
            } else {
                // Any other non-null notice puts the all-day string into the date view, replacing
                // a date set just above, and leaves the time hidden.
                setVisibility(eventDate, context.getString(R.string.all_day));
            }
        }
        // For a delayed game, the TODAY and FUTURE cases below replace the delayed label with the
        // start time, while PAST_GAME, LIVE and COMPLETE keep it.
        if ((game.getDateIsTBD() == null || !game.getDateIsTBD()) && (eventTimeNotice == null || eventTimeNotice.equalsIgnoreCase("delayed"))) {
            switch (gameStatus) {

                case PAST_GAME:
                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    setVisibility(eventDate, displayableDate.getDate());

                    displayScore(rightTeamScoreView, leftTeamScoreView, game, false);

                    // FINAL replaces vs only when a game state was received; otherwise the plain
                    // vs label shows.
                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    } else {
                        setVisibility(vs, true);
                    }

                    break;

                case LIVE:
                    // A delayed live game drops the date shown by the notice pass, while the
                    // delayed time label stays.
                    if (eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }
                    setVisibility(eventToday, adapter.getContext().getString(R.string.live));
                    // Possession, clock and score appear only in this case and the finished cases;
                    // reset hides them otherwise.
                    togglePossession(game);
                    displayClockAndPeriodStats(game);
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);

                    break;

                case TODAY:

                    // gameStatus may be TODAY while the game's own check disagrees. In that case
                    // the weekday and date show instead of the today label, and the start time
                    // shows either way.
                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        setVisibility(eventToday, adapter.getContext().getString(R.string.today));
                    } else {
                        if (eventDay != null) {
                            setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                        }
                        setVisibility(eventDate, displayableDate.getDate());
                    }
                    setVisibility(eventTime, displayableDate.getTime(false));
                    break;

                // No break: past games without stats fall through and display like future ones,
                // with weekday, date and start time.
                case PAST_NO_STATS_GAME:

                case FUTURE:

                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    setVisibility(eventDate, displayableDate.getDate());
                    setVisibility(eventTime, displayableDate.getTime(false));

                    break;

                // Finished games are still labelled today and show the final score, unlike
                // PAST_GAME, which shows the weekday and date instead.
                case COMPLETE:
                    setVisibility(eventToday, adapter.getContext().getString(R.string.today));

                    //Display final score
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);

                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    } else {
                        setVisibility(vs, true);
                    }

                    break;

            }
        }
    }

    /**
     * Only football games with a game state get stats here; other sports and missing states leave
     * period and timeouts hidden.
     */
    private void displayClockAndPeriodStats(Game game) {
        GameState gameState = game.getGameState();
        if (gameState != null) {
            if (sport.isFootball()) {

                // The period label combines the sport's description of the period number with the
                // game clock and goes into the period view, while the clock view stays hidden.
                String periodText = String.format(context.getString(R.string.gd_football_period_text),
                        sport.getPeriodDesc(context, gameState.getPeriod()), gameState.getClock());
                Integer yardsToGo = null;

                // A null or empty yards-to-go value skips parsing; a non-numeric one only prints a
                // stack trace and leaves yardsToGo null.
                try {
					if (!Strings.isNullOrEmpty(gameState.getYardsToGo())) {
						yardsToGo = Integer.parseInt(gameState.getYardsToGo());
					}
                	
                } catch (NumberFormatException ex) {
                	ex.printStackTrace();
                }

                // When timeout counts exist, the timeout rows take the place of the team names on
                // both sides. Away counts go left and home counts go right, and a missing count
                // becomes 0, which clears all three indicators on that side.
                if (gameState.getFootball() != null && gameState.getFootball().getTimeoutsRemaining() != null) {
                    setVisibility(leftTeamTimeoutWrapper, true);
                    setVisibility(rightTeamTimeoutWrapper, true);
                    setVisibility(leftTeamName, false);
                    setVisibility(rightTeamName, false);

                    Integer awayTeamTimeoutsRemaining = gameState.getFootball().getTimeoutsRemaining().getAwayTeamTimeoutsRemaining();
                    setTimeouts(leftTeamTimeouts, awayTeamTimeoutsRemaining != null ? awayTeamTimeoutsRemaining : 0);
                    Integer homeTeamTimeoutsRemaining = gameState.getFootball().getTimeoutsRemaining().getHomeTeamTimeoutsRemaining();
                    setTimeouts(rightTeamTimeouts, homeTeamTimeoutsRemaining != null ? homeTeamTimeoutsRemaining : 0);
                }

                setVisibility(period, periodText);


            }
        }
    }

    /**
     * Returns an arrow string for the side of the field the ball is on. It is empty at the 50, the
     * leftwards arrow for visitor territory V, and the rightwards arrow for home territory H. Any
     * other value, a null game or a missing game state gives an empty string.
     */
    private String getYardLinePossessionMarker(Game game) {
        if (game != null && game.getGameState() != null) {
            if (ModelUtil.valueOf(game.getGameState().getOnYardLine()).equalsIgnoreCase(MID_YARD_LINE)) {
                return "";
            } else if (game.getGameState().getHomeVisitorTerritory().equalsIgnoreCase("V")) {
                return context.getString(R.string.uni_black_leftwards_arrow);
            } else if (game.getGameState().getHomeVisitorTerritory().equalsIgnoreCase("H")) {
                return context.getString(R.string.uni_black_rightwards_arrow);
            }
        }

        return "";
    }

    /**
     * True only when the game has a state carrying a possession stat type; togglePossession
     * requires this before reading the possession field.
     */
    private boolean hasPossessionStats() {
        return game != null && game.getGameState() != null && game.getGameState().getStatTypePossession() != null;
    }

    /**
     * Only the first count indicators are tinted, left to right; a count above three tints all
     * three. Indicators past the count lose any tint they had.
     */
    private void setTimeouts(List<ImageView> imageViews, int count) {
        // For other sports, or a null list, the indicators are left as they are.
        if (imageViews != null && sport.isFootball()) {
            for (ImageView iv : imageViews) {
                // Example: count 2 tints indicators one and two, then reaches 0 and clears the
                // third; count 0 clears all three.
                if (count > 0) {
                    iv.setColorFilter(context.getResources().getColor(R.color.secondary_color));
                } else {
                    iv.clearColorFilter();
                }
                count--;
            }
        }
    }

    /**
     * The sport icon comes from the home team when its id is non-empty, otherwise from the away
     * team. If that fetch returns null, the special-event drawable is set directly; during loading
     * it serves as the placeholder.
     */
    private void setupSportLogo() {
        // reset hides this logo, so each bind shows it again.
        logoSport.setVisibility(View.VISIBLE);
        Team team;
        if (!Strings.isNullOrEmpty(game.getHomeTeamId())) {
            team = App.dataService().fetchTeam(game.getHomeTeamId());
        } else {
            team = App.dataService().fetchTeam(game.getAwayTeamId());
        }

        if (team != null) {
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.logo_special_event)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(logoSport);
        } else {
            logoSport.setImageResource(R.drawable.logo_special_event);
        }
    }

    /**
     * Football only: both possession indicators are made visible, then alpha marks the side with
     * the ball.
     */
    private void togglePossession(Game game) {
        if (sport.isFootball()) {
            setVisibility(leftTeamPossession, true);
            setVisibility(rightTeamPossession, true);

            // Full opacity marks the team in possession; both stay dimmed when possession is unknown.
            if (hasPossessionStats() && game.getGameState() != null && !Strings.isNullOrEmpty(game.getGameState().getHomeVisitorPossession())) {
                // V gives the ball to the left (away) side; any other non-empty value, such as H,
                // gives it to the right side.
                if (game.getGameState().getHomeVisitorPossession().equals("V")) {
                    leftTeamPossession.setAlpha(1.0f);
                    rightTeamPossession.setAlpha(0.3f);
                } else {
                    leftTeamPossession.setAlpha(0.3f);
                    rightTeamPossession.setAlpha(1.0f);
                }
            } else {
                leftTeamPossession.setAlpha(0.3f);
                rightTeamPossession.setAlpha(0.3f);
            }
        }

    }

    /**
     * Builds the row's click handler. It reads everything from the clicked view's tag, so the same
     * listener works for whatever game is bound.
     */
    @Override
    protected View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that the adapter reports as coming too soon after the previous one.
                if (adapter.clickTooSoon()) {
                    return;
                }

                EventTag tag = (EventTag) v.getTag();
                // The detail screen gets a GAME context with the game id and the Game class name,
                // parented to the tag's team and carrying its sport; the tap is logged after the
                // launch.
                AppContext appContext = new AppContext(ViewType.GAME, tag.getId(), Game.class.getName());
                appContext.setParentId(tag.getTeamId());
                appContext.setSport(tag.getSport());
                EventDetailActivity.launch(adapter.getContext(), appContext);

                RemoteLogger.logEventTappedEvent(tag, adapter.getScreen(), true);
            }
        };
    }

    /**
     * Returns the views to an empty state before a new bind. Text views, scores, possession and
     * timeout rows become GONE, vs goes back to its default text, logos and their tints are
     * cleared, and the optional info views are hidden when present.
     */
    @Override
    protected void reset() {
        if (eventDay != null) {
            eventDay.setVisibility(View.GONE);
        }
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        eventResult.setVisibility(View.GONE);
        vs.setVisibility(View.GONE);
        vs.setText(VS);
        period.setVisibility(View.GONE);
        clock.setVisibility(View.GONE);

        leftTeamScoreView.setVisibility(View.GONE);
        leftTeamPossession.setVisibility(View.GONE);
        leftTeamTimeoutWrapper.setVisibility(View.GONE);
        // Names become INVISIBLE rather than GONE, so they keep their space in the row while
        // empty.
        leftTeamName.setVisibility(View.INVISIBLE);
        leftTeamName.setText(null);
        leftTeamLogo.setImageDrawable(null);

        rightTeamScoreView.setVisibility(View.GONE);
        rightTeamPossession.setVisibility(View.GONE);
        rightTeamTimeoutWrapper.setVisibility(View.GONE);
        rightTeamName.setVisibility(View.INVISIBLE);
        rightTeamName.setText(null);
        rightTeamLogo.setImageDrawable(null);

        // The row listener is removed here, and bind sets it again only when a game is present.
        itemView.setOnClickListener(null);

        if (socialButton != null) {
            socialButton.setOnClickListener(null);

        }
        if (audioButton != null) {
            audioButton.setOnClickListener(null);
            audioButton.setVisibility(View.GONE);
        }

        if (videoInfo != null) {
            videoInfo.setVisibility(View.GONE);
        }

        if (audioInfo != null) {
            audioInfo.setVisibility(View.GONE);
        }

        if (ticketInfo != null) {
            ticketInfo.setVisibility(View.GONE);
        }


        leftTeamLogo.clearColorFilter();
        rightTeamLogo.clearColorFilter();
        logoSport.setVisibility(View.GONE);
    }


}
