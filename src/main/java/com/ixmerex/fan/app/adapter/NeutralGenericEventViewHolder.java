/*
 * Renders one game card, either in an event list or in a home-screen slice, choosing between two
 * layouts and binding the views through ButterKnife. Each bind resets the views left by the
 * previous event. It then fills logos, names, media buttons, background, title and third-party
 * labels, and picks the date, time, live clock or final score from the game's relative status.
 * While no detail fetch has finished, bind also requests fresh game detail and binds again when it
 * arrives. Fields such as game, sport and the teams are set in bind and read by updateFromState
 * and the helpers it calls, so those helpers depend on bind having run first.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventTag;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.Video;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

import java.util.LinkedHashMap;

public class NeutralGenericEventViewHolder extends NeutralGameHolder {

    private Context context;
    private Game game;
    private Team homeTeam;
    private Team awayTeam;
    private boolean teamIsAtHome;
    private final static long EVENT_GENERAL_TIME_DURATION = 18000L;
    private static final String FINAL = "FINAL";
    private SportEnum sport;
    /**
     * Kept per holder, not per event, so once it is set, a holder recycled for another event also
     * skips the fetch.
     */
    private boolean refreshed = false;
    /**
     * Maps each entry of the sport_name_key array to the sport_name_value entry at the same index;
     * LinkedHashMap keeps the resource order.
     */
    private LinkedHashMap<String, String> sportToShortNameMap;

    @BindView(R.id.eventDay)
    TextView eventDay;

    @BindView(R.id.eventDate)
    TextView eventDate;

    @BindView(R.id.nextEvent)
    TextView nextEvent;

    @BindView(R.id.eventToday)
    TextView eventToday;

    @BindView(R.id.eventTime)
    TextView eventTime;

    @BindView(R.id.eventResult)
    TextView eventResult;

    @BindView(R.id.period)
    TextView period;

    @BindView(R.id.leftTeamScore)
    TextView leftTeamScoreView;

    @BindView(R.id.rightTeamScore)
    TextView rightTeamScoreView;

    @BindView(R.id.vs)
    TextView vs;

    @BindView(R.id.leftTeamLogo)
    ImageView leftTeamLogo;

    @BindView(R.id.rightTeamLogo)
    ImageView rightTeamLogo;

    @BindView(R.id.audio_home_roundy)
    ImageButton audioButton;

    @BindView(R.id.video_home_roundy)
    ImageButton videoButton;

    @BindView(R.id.check_in_home_roundy)
    RelativeLayout checkInButton;

    @BindView(R.id.social_home_roundy)
    ImageButton socialButton;

    @BindView(R.id.tickets_home_roundy)
    ImageButton ticketButton;

    @BindView(R.id.backgroundImage)
    ImageView background;

    @BindView(R.id.bottom_container)
    RelativeLayout bottomContainer;

    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    @BindView(R.id.title_container)
    RelativeLayout titleContainer;

    @BindView(R.id.third_party_container)
    RelativeLayout thirdPartyContainer;

    @BindView(R.id.event_type_icon)
    ImageView eventIcon;

    @BindView(R.id.tournamentName)
    TextView tournamentName;

    @BindView(R.id.sport_icon)
    ImageView sportIcon;

    @BindView(R.id.event_type_title)
    TextView eventTitle;

    @BindView(R.id.stats_home_roundie)
    RelativeLayout statsButton;

    @BindView(R.id.leftTeamName)
    TextView leftTeamName;

    @BindView(R.id.rightTeamName)
    TextView rightTeamName;

    @BindView(R.id.overall_parent)
    RelativeLayout overallParent;

    @BindView(R.id.third_party_audio_text)
    TextView thirdPartyAudioText;

    @BindView(R.id.third_party_audio_container)
    RelativeLayout thirdPartyAudioContainer;

    @BindView(R.id.third_party_video_text)
    TextView thirdPartyVideoText;

    @BindView(R.id.third_party_video_container)
    RelativeLayout thirdPartyVideoContainer;

    @BindView(R.id.sliceTicketInfo)
    ImageView ticketInfo;

    @BindView(R.id.sliceVideoInfo)
    TextView videoInfo;

    @BindView(R.id.sliceAudioInfo)
    ImageView audioInfo;


    public NeutralGenericEventViewHolder(Context context, ViewGroup parent, LayoutInflater layoutInflater,
                                         EventAdapter adapter, boolean homeScreenSlice) {
        // getView is static because the view must exist before super runs, and no instance is
        // usable at that point.
        super(getView(parent, layoutInflater, homeScreenSlice), adapter);
        this.context = context;

        // The @BindView fields are assigned here, so no field access may come before this call.
        ButterKnife.bind(this, itemView);

        if (homeScreenSlice) {
            // Home-screen cards are narrowed to the parent's measured width minus a dp adjustment
            // converted to pixels; e.g. parent 1080 px and 16 dp at density 3 give 1080 - 48 =
            // 1032 px.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = parent.getMeasuredWidth() - UiUtil.dpToPx(context.getResources().getInteger(R.integer.home_screen_card_adjustment), context);
            itemView.setLayoutParams(layoutParams);
        }

        String sports[] = context.getResources().getStringArray(R.array.sport_name_key);
        String sportsToShowInFilter[] = context.getResources().getStringArray(R.array.sport_name_value);
        sportToShortNameMap = new LinkedHashMap<>();

        // Pairs are taken by index up to the shorter array's length, so extra entries in the
        // longer array are dropped. A duplicate key keeps the last value but its first position.
        for (int i = 0; i < Math.min(sports.length, sportsToShowInFilter.length); i++) {
            sportToShortNameMap.put(sports[i], sportsToShowInFilter[i]);
        }
    }

    /**
     * Builds the live status line as clock only, period description only, both joined by a space,
     * or empty when neither is set, then passes it to setVisibility for the period view. It reads
     * this.sport, which bind sets.
     */
    private void displayClockAndPeriodStats(Game game) {

        GameState gameState = game.getGameState();

        // Only hockey and soccer use their own period wording; every other sport uses
        // default_sport's descriptions.
        SportEnum sport = SportEnum.default_sport;

        if (this.sport.isHockey() || this.sport.isSoccer()) {
            sport = this.sport;
        }

        String value = "";
        if (Strings.isNullOrEmpty(gameState.getClock()) && Strings.isNullOrEmpty(gameState.getPeriod())) {
            value = "";
        } else if (Strings.isNullOrEmpty(gameState.getClock())) {
            value = sport.getPeriodDesc(context, game.getPeriod()).trim();
        } else if (Strings.isNullOrEmpty(gameState.getPeriod())) {
            value = gameState.getClock();
        } else {
            // Example: a period description of "2nd " and a clock of "12:30" give "2nd 12:30"
            // after the trim.
            value = sport.getPeriodDesc(context, game.getPeriod()).trim() + " " + game.getClock();
        }

        setVisibility(period, value);
    }

    /**
     * attachToRoot is false, so the RecyclerView adds the view itself, while the parent still
     * supplies layout params for the cast in the constructor.
     */
    private static View getView(ViewGroup parent, LayoutInflater layoutInflater, boolean homeScreenSlice) {
        View view;

        if (homeScreenSlice) {
            view = layoutInflater.inflate(R.layout.home_screen_slice_generic_neutral, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.slice_generic_neutral, parent, false);
        }

        return view;
    }

    /**
     * Tries the game's own team id, then the home team, then the away team, stopping at the first
     * found. That team's sport icon is loaded centred-inside with the special-event logo as
     * placeholder, and the logo is used directly when there is no team or no icon.
     */
    private void setupSportLogo() {
        Team team = App.dataService().fetchTeam(game.getTeamId());
        if (team == null) {
            team = App.dataService().fetchTeam(game.getHomeTeamId());
            if (team == null) {
                team = App.dataService().fetchTeam(game.getAwayTeamId());
            }
        }
        if ((team != null) && (team.getSportIconImage() != null)) {
            ImageUriLoaderFactory.configure()
                    .source(team.getSportIconImage())
                    .placeholder(R.drawable.logo_special_event)
                    .strategy(ImageLoadingStrategy.CENTER_INSIDE)
                    .load(sportIcon);
        } else {
            sportIcon.setImageResource(R.drawable.logo_special_event);
        }
    }

    /**
     * Games that started before local midnight today get INVISIBLE, which keeps the strip's space,
     * instead of VISIBLE. Only the first audio entry and the first video entry decide their label
     * rows.
     */
    private void setupThirdParty(Game game, RelativeLayout relativeLayout) {
        long todayAtMidnight = ModelUtil.todayAtMidnightEpoch();
        if (game.getEpoch() < todayAtMidnight) {
            relativeLayout.setVisibility(View.INVISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }

        if (game.getAudio() != null && game.getAudio().size() > 0) {
            String sourceType = game.getAudio().get(0).getSourceType();
            // Only a LABEL_ONLY source type, matched ignoring case, shows the entry's title as
            // plain text; any other type, or a null one, hides the row with GONE.
            if (sourceType != null && sourceType.equalsIgnoreCase("LABEL_ONLY")) {
                thirdPartyAudioContainer.setVisibility(View.VISIBLE);
                Audio audio = game.getAudio().get(0);
                thirdPartyAudioText.setText(audio.getTitle());
            } else {
                thirdPartyAudioContainer.setVisibility(View.GONE);
            }
        } else {
            thirdPartyAudioContainer.setVisibility(View.GONE);
        }

        if (game.getVideo() != null && game.getVideo().size() > 0) {
            String sourceType = game.getVideo().get(0).getSourceType();
            if (sourceType != null && sourceType.equalsIgnoreCase("LABEL_ONLY")) {
                thirdPartyVideoContainer.setVisibility(View.VISIBLE);
                Video video = game.getVideo().get(0);
                thirdPartyVideoText.setText(video.getTitle());
            } else {
                thirdPartyVideoContainer.setVisibility(View.GONE);
            }
        } else {
            thirdPartyVideoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the event to Game, so a non-Game event throws ClassCastException here. reset clears
     * the previous event's views before any setter runs, and setModelId records which event the
     * holder now shows, which the refresh callback compares against.
     */
    @Override
    protected void bind(Event event, EventViewHolder.Binding binding) {

        game = (Game)event;

        if (null != game) {
            reset();
            itemView.setOnClickListener(getOnClickListener());
            // The click listener reads this EventTag back to build the detail context, so the
            // listener and the tag are set together.
            itemView.setTag(new EventTag(game));
            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());
            teamIsAtHome = determineHomeTeam(game);

            sport = SportEnum.getSport(game.getSport());
            DisplayableDate displayableDate = UiUtil.getDate(game.getEpoch());

            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, context);

            HomeScreenRoundiesUtils.setupRoundies(audioButton, videoButton, buttonContainer,
                    socialButton, ticketButton, null, checkInButton, context, game,
                    this, adapter, statsButton);

            // Only these containers and labels are null-checked; the other bound views are used
            // without a check.
            if (background != null) {
                setupBackground(background, game);
            }

            if (titleContainer != null) {
                setupTitle(game, eventTitle, eventIcon, context);
            }

            if (thirdPartyContainer != null) {
                setupThirdParty(game, thirdPartyContainer);
            }

            if (nextEvent != null) {
                // The label shows only when the binding's nextEvent flag is set; GONE frees its
                // space otherwise.
                nextEvent.setVisibility(binding.nextEvent ? View.VISIBLE : View.GONE);
            }

            setupSportLogo();

            setVisibility(tournamentName, event.getTournamentName());

            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);

            // Runs after logos and names, filling the date, status and score views from the game,
            // teams and sport set above.
            updateFromState(displayableDate);

            // onSuccess compares the model id set here with the event's id to decide whether to
            // bind again.
            setModelId(game.getId());
            setModelTimeStamp(game.get_ts());
            setModelId(game.getId());
            setModelTimeStamp(game.get_ts());

            if (videoInfo != null && audioInfo != null && ticketInfo != null) {
                GameEventViewHolder.setupMediaBar(context, game, videoInfo, audioInfo, ticketInfo);
            }

        }
        // The flag belongs to this holder, so only binds made before a detail fetch finishes start
        // one. It is set on failure as well as on success, so an error does not cause a fetch on
        // every later bind. On success the same event and binding are bound again, so the screen
        // shows the refreshed data, unless the holder shows another event by then.
        if (!refreshed) {
            // Each fetch builds its own call manager, queued with one game-detail call keyed by
            // the game id.
            AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
            awsCallManager.addCall("game detail", game.getId());
            awsCallManager.doCalls(new AwsCallManager.CallManagerCallback() {
                @Override
                public void onUpdate(String message) {
                }

                @Override
                public void onSuccess() {
                    refreshed = true;
                    if (event.getId().equals(getModelId())) {
                        // This nested bind sees refreshed already true, so it does not start
                        // another fetch.
                        bind(event, binding);
                    }
                }

                @Override
                public void onFailure(String message) {
                    refreshed = true;
                }
            });
        }
    }

    /**
     * The listener builds a GAME-type context from the tag's id, with the tag's team as parent and
     * its sport. It opens the detail screen through the adapter's context, then logs the tap with
     * the adapter's screen.
     */
    @Override
    protected View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // skip if clicks come too quickly
                if (adapter.clickTooSoon()) {
                    return;
                }
                EventTag eventTag = (EventTag) view.getTag();
                AppContext ctx = new AppContext(ViewType.GAME, eventTag.getId(), Game.class.getName());
                ctx.setParentId(eventTag.getTeamId());
                ctx.setSport(eventTag.getSport());
                EventDetailActivity.launch(adapter.getContext(), ctx);
                RemoteLogger.logEventTappedEvent(eventTag, adapter.getScreen(), true);
            }
        };
    }

    /**
     * Clears what the previous event left behind before bind fills the card. The scores use
     * INVISIBLE so their space stays, while the labels use GONE.
     */
    @Override
    protected void reset() {
        eventDay.setVisibility(View.GONE);
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        eventResult.setVisibility(View.GONE);
        period.setVisibility(View.GONE);
        rightTeamLogo.setImageDrawable(null);
        leftTeamLogo.setImageDrawable(null);
        itemView.setOnClickListener(null);
        socialButton.setOnClickListener(null);
        audioButton.setOnClickListener(null);
        audioButton.setVisibility(View.GONE);
        rightTeamLogo.clearColorFilter();
        leftTeamLogo.clearColorFilter();
        vs.setVisibility(View.GONE);
        vs.setText("");
        rightTeamScoreView.setText("");
        rightTeamScoreView.setVisibility(View.INVISIBLE);
        leftTeamScoreView.setText("");
        leftTeamScoreView.setVisibility(View.INVISIBLE);

    }

    /**
     * Works in two passes. The first handles a TBD date or a time notice. The second runs only
     * when the date is not TBD and there is either no notice or a delayed one, and picks views by
     * the game's relative status.
     */
    @Override
    protected void updateFromState(DisplayableDate date) {

        UiUtil.RelativeDate gameStatus = getCurrentGameStatus(game);

        String eventTimeNotice = game.getEventTimeNotice();
        // A TBD date wins over everything else: only the bold TBD day text shows, and the second
        // pass is skipped.
        if (game.getDateIsTBD() != null && game.getDateIsTBD()) {
            setVisibility(eventDate, false);
            setVisibility(eventDay, context.getString(R.string.tbd_bold));
            setVisibility(eventTime, false);
        } else if (eventTimeNotice != null) {
            // With a notice, today's games show the today label, and other games show the day of
            // week and the date; the notice then picks the time text.
            if (gameStatus == UiUtil.RelativeDate.TODAY) {
                setVisibility(eventToday, adapter.getContext().getString(R.string.today));
            } else {
                if (eventDay != null) {
                    setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                }
                setVisibility(eventDate, date.getDate());
            }


            if (eventTimeNotice.equalsIgnoreCase("tbd")) {
                setVisibility(eventTime, context.getString(R.string.tbd));
            } else if (eventTimeNotice.equalsIgnoreCase("canceled")) {
                setVisibility(eventTime, context.getString(R.string.canceled));
            } else if (eventTimeNotice.equalsIgnoreCase("postponed")) {
                setVisibility(eventTime, context.getString(R.string.postponed));
            } else if (eventTimeNotice.equalsIgnoreCase("all_day")) {
                setVisibility(eventTime, context.getString(R.string.all_day));
            } else if (eventTimeNotice.equalsIgnoreCase("suspended")) {
                setVisibility(eventTime, context.getString(R.string.suspended));
            } else {
                // Any notice not matched above, including delayed, shows the delayed text.
                setVisibility(eventTime, context.getString(R.string.delayed));
            }
        }

        // A delayed notice also reaches this pass, so the time text from the first pass can be
        // replaced. For example, a FUTURE delayed game ends up showing its scheduled time.
        if ((game.getDateIsTBD() == null || !game.getDateIsTBD())
                && (eventTimeNotice == null || eventTimeNotice.equalsIgnoreCase("delayed"))) {
            switch (gameStatus) {
                case FUTURE:
                case PAST_NO_STATS_GAME:
                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    setVisibility(eventDate, date.getDate());
                    setVisibility(eventTime, date.getTime(false));
                    break;

                case LIVE:
                    // For a live delayed game, the date set by the first pass is hidden again,
                    // leaving the live label, the clock and the scores.
                    if (eventTimeNotice != null && eventTimeNotice.equalsIgnoreCase("delayed")) {
                        eventDate.setVisibility(View.GONE);
                    }
                    setVisibility(eventToday, adapter.getContext().getString(R.string.live));
                    displayClockAndPeriodStats(game);
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    break;

                // A game complete today shows the today label and scores, and FINAL goes into the
                // vs view only when a game state exists.
                case COMPLETE:
                    setVisibility(eventToday, adapter.getContext().getString(R.string.today));
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    }
                    break;
                case PAST_GAME:
                    if (eventDay != null) {
                        setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    setVisibility(eventDate, date.getDate());
                    // Past games pass false as the extra displayScore argument, unlike the live
                    // and complete cases.
                    displayScore(rightTeamScoreView, leftTeamScoreView, game, false);
                    if (game.getGameState() != null) {
                        setVisibility(vs, FINAL);
                    }
                    break;

                case TODAY:
                    // The game is asked again whether it counts as TODAY; if not, the day and date
                    // show instead of the today label, and the time shows in both cases.
                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        setVisibility(eventToday, adapter.getContext().getString(R.string.today));
                    } else {
                        if (eventDay != null) {
                            setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                        }
                        setVisibility(eventDate, date.getDate());
                    }
                    setVisibility(eventTime, date.getTime(false));
                    break;
            }
        }
    }
}
