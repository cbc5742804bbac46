/*
 * Renders one basketball game as a row in an event list. The row is drawn the same way whichever
 * team the viewer follows, and the game's state and schedule decide what it shows. On each bind
 * the holder stores the Game, clears every view, and fills in logos, team names and other-event
 * labels. It then picks date, time, score, period and foul displays from the game's time notice
 * and current status. Fields set in bind (game, sport, teams) are read later by updateFromState
 * and setupFouls, so bind must run before either one. A tap opens the game's detail screen, built
 * from the EventTag stored on the row view.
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

import butterknife.BindView;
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
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameState;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Views are injected by ButterKnife in the constructor; each id must exist in whatever layout is
 * inflated.
 */
public class BasketballNeutralGameEventViewHolder extends NeutralGameHolder {

    @BindView(R.id.audio_home_roundy)
    ImageButton audioButton;

    @BindView(R.id.sliceAudioInfo)
    ImageView audioInfo;

    @BindView(R.id.eventDate)
    TextView eventDate;

    @BindView(R.id.eventDay)
    TextView eventDay;

    @BindView(R.id.eventTime)
    TextView eventTime;

    @BindView(R.id.eventToday)
    TextView eventToday;

    @BindView(R.id.social_home_roundy)
    ImageButton socialButton;

    @BindView(R.id.sliceTicketInfo)
    ImageView ticketInfo;

    @BindView(R.id.video_home_roundy)
    ImageButton videoButton;

    @BindView(R.id.sliceVideoInfo)
    TextView videoInfo;

    @BindView(R.id.vs)
    TextView vs;

    @BindView(R.id.period)
    TextView period;

    @BindView(R.id.tournamentName)
    TextView tournamentName;

    @BindView(R.id.leftTeamScore)
    TextView leftTeamScoreView;

    @BindView(R.id.rightTeamScore)
    TextView rightTeamScoreView;

    @BindView(R.id.leftTeamName)
    TextView leftTeamName;

    @BindView(R.id.rightTeamName)
    TextView rightTeamName;

    @BindView(R.id.leftTeamLogo)
    ImageView leftTeamLogo;

    @BindView(R.id.rightTeamLogo)
    ImageView rightTeamLogo;

    @BindView(R.id.moreEvents)
    TextView moreEvents;

    @BindView(R.id.nextEvent)
    TextView nextEvent;

    @BindView(R.id.leftFoulBonusSingleActive)
    ImageView leftFoulBonusSingleActive;

    @BindView(R.id.leftFoulBonusSingleInactive)
    ImageView leftFoulBonusSingleInactive;

    @BindView(R.id.leftFoulBonusDoubleActive)
    ImageView leftFoulBonusDoubleActive;

    @BindView(R.id.leftFoulBonusDoubleInactive)
    ImageView leftFoulBonusDoubleInactive;

    @BindView(R.id.leftFoulBonusContainer)
    LinearLayout leftFoulBonusContainer;

    @BindView(R.id.rightFoulBonusSingleActive)
    ImageView rightFoulBonusSingleActive;

    @BindView(R.id.rightFoulBonusSingleInactive)
    ImageView rightFoulBonusSingleInactive;

    @BindView(R.id.rightFoulBonusDoubleActive)
    ImageView rightFoulBonusDoubleActive;

    @BindView(R.id.rightFoulBonusDoubleInactive)
    ImageView rightFoulBonusDoubleInactive;

    @BindView(R.id.rightFoulBonusContainer)
    LinearLayout rightFoulBonusContainer;

    @BindView(R.id.leftTotalFouls)
    TextView leftTotalFouls;

    @BindView(R.id.rightTotalFouls)
    TextView rightTotalFouls;

    @BindView(R.id.leftFoulBonusText)
    TextView leftFoulBonusText;

    @BindView(R.id.rightFoulBonusText)
    TextView rightFoulBonusText;

    @BindView(R.id.button_container)
    LinearLayout buttonContainer;

    @BindView(R.id.logo_basketball)
    ImageView logoBasketball;

    /**
     * The game last passed to bind; every later method reads it and expects it to be non-null.
     */
    protected Game game;
    protected Team homeTeam;
    protected Team awayTeam;
    /**
     * Computed in bind from determineHomeTeam; nothing in this holder reads it after that.
     */
    protected boolean teamIsAtHome;
    /**
     * Resolved in bind from the game's sport code and used to build the live period label, so it
     * must be set before updateFromState runs.
     */
    protected SportEnum sport;
    /**
     * The context passed to the constructor; it is used for strings, plurals and the media bar,
     * while navigation uses the adapter's context.
     */
    protected Context context;

    /**
     * Uses the default basketball layout; the other constructor lets a different layout with the
     * same view ids be used instead.
     */
    public BasketballNeutralGameEventViewHolder(final Context context, final ViewGroup parent, final LayoutInflater inflater, final EventAdapter adapter) {
        this(context, parent, inflater, adapter, R.layout.slice_game_neutral_basketball);
    }

    public BasketballNeutralGameEventViewHolder(final Context context, final ViewGroup parent, final LayoutInflater inflater, final EventAdapter adapter, final int layoutId) {
        // The view is inflated with attachToRoot false because the list attaches item views
        // itself; it must exist before ButterKnife binds the fields below.
        super(inflater.inflate(layoutId, parent, false), adapter);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Dereferences the game state without checking it, so it is only called after setupFouls has
     * checked that the state is non-null.
     */
    private boolean bonusExist() {
        return  game.getGameState().getHomeBonus() != null || game.getGameState().getAwayBonus() != null;
    }

    /**
     * Both counts must be present because they are unboxed as plural quantities; showing one side
     * alone is never attempted.
     */
    private boolean foulsExist(Integer homeFouls, Integer awayFouls) {
        return  homeFouls != null && awayFouls != null;
    }

    /**
     * Sets one side's two-icon bonus indicator. BONUS_REG lights the single icon and leaves the
     * double icon unlit, while BONUS_PLUS lights both. A null bonus or NONE shows both icons unlit
     * and dims the label to 0.3 alpha, but leaves the container's alpha as it was. A bonus type
     * that is none of these three leaves every view untouched.
     */
    private void setupFoulBonusIcons(Integer bonus, LinearLayout container, ImageView singleActive, ImageView singleInactive, ImageView doubleActive, ImageView doubleInactive, TextView bonusText) {
        if(bonus != null && GameState.getBonusType(bonus) != GameState.BonusType.NONE) {
            if (GameState.getBonusType(bonus) == GameState.BonusType.BONUS_REG) {
                container.setAlpha(1);
                bonusText.setAlpha(1);
                singleActive.setVisibility(View.VISIBLE);
                doubleInactive.setVisibility(View.VISIBLE);
                singleInactive.setVisibility(View.GONE);
                doubleActive.setVisibility(View.GONE);
            } else if (GameState.getBonusType(bonus) == GameState.BonusType.BONUS_PLUS) {
                container.setAlpha(1);
                bonusText.setAlpha(1);
                singleActive.setVisibility(View.VISIBLE);
                doubleActive.setVisibility(View.VISIBLE);
                singleInactive.setVisibility(View.GONE);
                doubleInactive.setVisibility(View.GONE);
            }
        }else{
            singleInactive.setVisibility(View.VISIBLE);
            doubleInactive.setVisibility(View.VISIBLE);
            bonusText.setAlpha(0.3f);
            singleActive.setVisibility(View.GONE);
            doubleActive.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only from the LIVE branch, which has just made both foul containers visible. The away
     * team's values fill the left widgets and the home team's values fill the right.
     */
    private void setupFouls(){
        if(game.getGameState() != null) {
            Integer homeBonus = game.getGameState().getHomeBonus();
            Integer awayBonus = game.getGameState().getAwayBonus();

            Integer homeFouls = game.getGameState().getHomeFouls();
            Integer awayFouls = game.getGameState().getAwayFouls();

            // If neither side reports a bonus, both whole containers are hidden again rather than
            // showing two unlit indicators.
            if (bonusExist()) {
                setupFoulBonusIcons(awayBonus,
                                    leftFoulBonusContainer,
                                    leftFoulBonusSingleActive,
                                    leftFoulBonusSingleInactive,
                                    leftFoulBonusDoubleActive,
                                    leftFoulBonusDoubleInactive,
                                    leftFoulBonusText);

                setupFoulBonusIcons(homeBonus,
                                    rightFoulBonusContainer,
                                    rightFoulBonusSingleActive,
                                    rightFoulBonusSingleInactive,
                                    rightFoulBonusDoubleActive,
                                    rightFoulBonusDoubleInactive,
                                    rightFoulBonusText);

            } else {
                leftFoulBonusContainer.setVisibility(View.GONE);
                rightFoulBonusContainer.setVisibility(View.GONE);
            }

            // When both foul counts exist, the foul totals take the place of the team names on
            // both sides.
            if (foulsExist(homeFouls, awayFouls)) {
                leftTotalFouls.setVisibility(View.VISIBLE);
                rightTotalFouls.setVisibility(View.VISIBLE);
                rightTeamName.setVisibility(View.GONE);
                leftTeamName.setVisibility(View.GONE);

                // The count picks the plural form and is also the format argument, so an awayFouls
                // value of 1 selects the singular form with 1 filled in.
                leftTotalFouls.setText(context.getResources().getQuantityString(R.plurals.foul_bonus, awayFouls, awayFouls));
                rightTotalFouls.setText(context.getResources().getQuantityString(R.plurals.foul_bonus, homeFouls, homeFouls));
            } else {
                leftTotalFouls.setVisibility(View.GONE);
                rightTotalFouls.setVisibility(View.GONE);
            }
        }else{
            leftFoulBonusText.setVisibility(View.VISIBLE);
            leftFoulBonusText.setAlpha(0.3f);
            rightFoulBonusText.setVisibility(View.VISIBLE);
            rightFoulBonusText.setAlpha(0.3f);
            leftFoulBonusSingleInactive.setVisibility(View.VISIBLE);
            leftFoulBonusDoubleInactive.setVisibility(View.VISIBLE);
            leftFoulBonusSingleActive.setVisibility(View.GONE);
            leftFoulBonusDoubleActive.setVisibility(View.GONE);
            rightFoulBonusSingleInactive.setVisibility(View.VISIBLE);
            rightFoulBonusDoubleInactive.setVisibility(View.VISIBLE);
            rightFoulBonusSingleActive.setVisibility(View.GONE);
            rightFoulBonusDoubleActive.setVisibility(View.GONE);
            leftTotalFouls.setVisibility(View.GONE);
            rightTotalFouls.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the row's click handler, which bind attaches to itemView.
     */
    @Override
    protected View.OnClickListener newOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's clickTooSoon check drops taps that come too close together, so a
                // double tap does not open the detail screen twice.
                if (adapter.clickTooSoon())
                    return;

                // The cast relies on bind having set an EventTag built from the game as the row's
                // tag.
                EventTag tag = (EventTag) v.getTag();

                // The detail screen is addressed by view type GAME, the game id and the Game class
                // name; the tag's team id becomes the parent and its sport is carried along.
                AppContext appContext = new AppContext(ViewType.GAME, tag.getId(), Game.class.getName());
                appContext.setParentId(tag.getTeamId());
                appContext.setSport(tag.getSport());

                EventDetailActivity.launch(adapter.getContext(), appContext);
                // The tap is logged after the launch, together with the adapter's current screen.
                RemoteLogger.logEventTappedEvent(tag, adapter.getScreen(), true);
            }
        };
    }

    /**
     * Runs in two stages. The first stage handles a TBD date or any time notice. The method then
     * returns unless there is no notice or the notice is "delayed", so only those games reach the
     * status switch. For example, a "postponed" game shows its date (or Today) and the postponed
     * label, but never a score.
     */
    @Override
    protected void updateFromState(DisplayableDate displayableDate) {
        String eventNotice = game.getEventTimeNotice();
        // The current time feeds gameStage, which decides whether the notice branch shows the
        // Today label or the weekday and date.
        DateTime now = new DateTime(Calendar.getInstance().getTimeInMillis());
        Game.GameStage stage = game.gameStage(now);
        if (game.getDateIsTBD() != null && game.getDateIsTBD()) {
            EventViewHolder.setVisibility(eventDate, false);
            EventViewHolder.setVisibility(eventDay, context.getString(R.string.tbd_bold));
            EventViewHolder.setVisibility(eventTime, false);
        }else if(eventNotice!= null){
            if(stage == Game.GameStage.TODAY) {
                EventViewHolder.setVisibility(eventToday, adapter.getContext().getString(R.string.today));
            }else{
                if(eventDay != null) {
                    EventViewHolder.setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                }
                EventViewHolder.setVisibility(eventDate, displayableDate.getDate());

            }

            // Notices are matched without regard to case. Any unrecognised notice puts the all-day
            // text into eventDate, replacing the date written just above.
            if(eventNotice.equalsIgnoreCase("tbd")){
                EventViewHolder.setVisibility(eventTime, context.getString(R.string.tbd));
            }
            else if(eventNotice.equalsIgnoreCase("canceled")){
                EventViewHolder.setVisibility(eventTime, context.getString(R.string.canceled));
            }
            else if(eventNotice.equalsIgnoreCase("postponed")){
                EventViewHolder.setVisibility(eventTime, context.getString(R.string.postponed));
            }
            else if(eventNotice.equalsIgnoreCase("delayed")){
                EventViewHolder.setVisibility(eventTime, context.getString(R.string.delayed));
            }
            else if(eventNotice.equalsIgnoreCase("suspended")){
                EventViewHolder.setVisibility(eventTime, context.getString(R.string.suspended));
            }
            else{
                EventViewHolder.setVisibility(eventDate,context.getString(R.string.all_day));
            }

        }


        // A "delayed" game falls through to the switch, so its live score or start time can still
        // be shown; the branches below hide eventDate for it.
        if ((game.getDateIsTBD() != null && game.getDateIsTBD()) ||
                (eventNotice != null && !eventNotice.equalsIgnoreCase("delayed")))
        {
            return;
        }


            // getCurrentGameStatus comes from the base holder; each case sets only the views it
            // needs, because reset has already hidden the rest.
            switch (getCurrentGameStatus(game)) {
                case PAST_NO_STATS_GAME:
                // A past game without stats is shown the same way as an upcoming one: weekday,
                // date and start time.
                case FUTURE:

                    if(eventDay != null) {
                        EventViewHolder.setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    EventViewHolder.setVisibility(eventDate, displayableDate.getDate());
                    EventViewHolder.setVisibility(eventTime, displayableDate.getTime(false));

                    break;

                // A live game shows the Live label, the score, and a period line made of the
                // sport's basketball period text plus the clock, in place of the date and time.
                case LIVE:
                    if(eventNotice!= null && eventNotice.equalsIgnoreCase("delayed")){
                        eventDate.setVisibility(View.GONE);
                    }
                    EventViewHolder.setVisibility(eventToday, adapter.getContext().getString(R.string.live));
                    displayScore(rightTeamScoreView, leftTeamScoreView, game);

                    eventTime.setVisibility(View.GONE);
                    eventDate.setVisibility(View.GONE);

                    period.setVisibility(View.VISIBLE);
                    period.setText(sport.getPeriodDescBasketball(context, game.getPeriod()) + " " + game.getClock());

                    // The containers are made visible first, so that setupFouls can hide them
                    // again when no bonus data exists.
                    leftFoulBonusContainer.setVisibility(View.VISIBLE);
                    rightFoulBonusContainer.setVisibility(View.VISIBLE);

                    setupFouls();

                    break;

                case TODAY:
                    // The status is TODAY, but the relative-date check can still fail; in that
                    // case the weekday and date are shown instead of the Today label.
                    if (game.isGameStatus(UiUtil.RelativeDate.TODAY)) {
                        EventViewHolder.setVisibility(eventToday, adapter.getContext().getString(R.string.today));

                    } else {
                        if(eventDay != null) {
                            EventViewHolder.setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                        }
                        EventViewHolder.setVisibility(eventDate, displayableDate.getDate());
                    }
                    // A delayed game shows no start time, and its date is hidden.
                    if(eventNotice != null && eventNotice.equalsIgnoreCase("delayed")){
                        eventDate.setVisibility(View.GONE);
                    }else{
                        EventViewHolder.setVisibility(eventTime, displayableDate.getTime(false));
                    }
                    break;
                // A completed game shows the Today label and the score. The vs view reads "Final"
                // only when a game state exists; otherwise it shows the "vs" text that reset
                // restored.
                case COMPLETE:
                    EventViewHolder.setVisibility(eventToday, adapter.getContext().getString(R.string.today));

                    displayScore(rightTeamScoreView, leftTeamScoreView, game);
                    if (game.getGameState() != null) {
                        EventViewHolder.setVisibility(vs, context.getString(R.string.final_text));

                    } else {
                        EventViewHolder.setVisibility(vs, true);
                    }
                    break;

                // Older finished games keep their weekday and date and show the score through the
                // four-argument overload. They show "Final" when a state exists, and the start
                // time otherwise.
                case PAST_GAME:
                    if(eventDay != null) {
                        EventViewHolder.setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    EventViewHolder.setVisibility(eventDate, displayableDate.getDate());
                    displayScore(rightTeamScoreView, leftTeamScoreView, game, false);
                    if (game.getGameState() != null) {
                        EventViewHolder.setVisibility(vs, context.getString(R.string.final_text));
                    } else {
                        EventViewHolder.setVisibility(eventTime, displayableDate.getTime(false));
                    }
                    break;

                // A stale game shows its date, score and start time together, with no "Final"
                // marker.
                case STALE:
                    if(eventDay != null) {
                        EventViewHolder.setVisibility(eventDay, UiUtil.getDayOfWeek(game.getEpoch()));
                    }
                    EventViewHolder.setVisibility(eventDate, displayableDate.getDate());
                    displayScore(rightTeamScoreView, leftTeamScoreView, game, false);
                    EventViewHolder.setVisibility(eventTime, displayableDate.getTime(false));
                    break;
        }




    }

    /**
     * Holders are recycled, so every view that any branch may show is hidden again here. The vs
     * text is set back to "vs" because the completed and past branches overwrite it, and the click
     * listener is cleared until bind attaches a new one.
     */
    @Override
    protected void reset() {
        eventDay.setVisibility(View.GONE);
        eventDate.setVisibility(View.GONE);
        eventToday.setVisibility(View.GONE);
        eventTime.setVisibility(View.GONE);
        vs.setVisibility(View.GONE);
        vs.setText(context.getString(R.string.vs));
        period.setVisibility(View.GONE);
        rightTeamScoreView.setVisibility(View.GONE);
        rightTeamName.setVisibility(View.GONE);
        rightTeamLogo.setImageDrawable(null);
        leftTeamScoreView.setVisibility(View.GONE);
        leftTeamName.setVisibility(View.GONE);
        leftTeamLogo.setImageDrawable(null);
        itemView.setOnClickListener(null);
        logoBasketball.setVisibility(View.GONE);
        leftFoulBonusContainer.setVisibility(View.GONE);
        rightFoulBonusContainer.setVisibility(View.GONE);
        leftTotalFouls.setVisibility(View.GONE);
        rightTotalFouls.setVisibility(View.GONE);

        // Only these four views are checked for null before use; the other bound views are used
        // directly.
        if (audioButton != null)
            audioButton.setVisibility(View.GONE);
        rightTeamLogo.clearColorFilter();
        leftTeamLogo.clearColorFilter();

        if (videoInfo != null)
            videoInfo.setVisibility(View.GONE);
        if (audioInfo != null)
            audioInfo.setVisibility(View.GONE);
        if (ticketInfo != null)
            ticketInfo.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the event is null. Otherwise the order matters: reset clears the previous
     * row first, the tag must be set for the click handler, and sport must be set before
     * updateFromState.
     */
    @Override
    protected void bind(final Event event, EventViewHolder.Binding binding) {
        this.game = (Game) event;

        if(this.game != null) {
            reset();
            itemView.setOnClickListener(getOnClickListener());
            itemView.setTag(new EventTag(game));
            homeTeam = getTeam(game.getHomeTeamId());
            awayTeam = getTeam(game.getAwayTeamId());
            teamIsAtHome = determineHomeTeam(game);
            sport = SportEnum.getSport(game.getSport());
            setupBasketballLogo();
            // The epoch is formatted once here, and updateFromState uses the result for every date
            // and time label.
            DisplayableDate displayableDate = UiUtil.getDate(game.getEpoch());
            setTeamLogos(sport, rightTeamLogo, leftTeamLogo, game, context);
            setOtherEventsLabels(binding, event, moreEvents, nextEvent, tournamentName);
            setTeamNames(homeTeam, awayTeam, rightTeamName, leftTeamName, game);
            updateFromState(displayableDate);
            // The model id and timestamp are recorded after the row is filled.
            setModelId(event.getId());
            setModelTimeStamp(event.get_ts());
            GameEventViewHolder.setupMediaBar(context, game, videoInfo, audioInfo, ticketInfo);
        }
    }

    /**
     * The sport icon comes from the home team when its id is non-empty, otherwise from the away
     * team. If no team is found, the special-event placeholder is shown directly.
     */
    protected void setupBasketballLogo() {

    logoBasketball.setVisibility(View.VISIBLE);

    Team team;
    if (!Strings.isNullOrEmpty(game.getHomeTeamId())) {
        team = App.dataService().fetchTeam(game.getHomeTeamId());
    } else {
      team = App.dataService().fetchTeam(game.getAwayTeamId());
    }

    if(team!= null) {
      // While the icon loads, the same placeholder is shown, and the icon is scaled to fit inside
      // the view.
      ImageUriLoaderFactory.configure()
          .source(team.getSportIconImage())
          .placeholder(R.drawable.logo_special_event)
          .strategy(ImageLoadingStrategy.CENTER_INSIDE)
          .load(logoBasketball);
    }else{
      logoBasketball.setImageResource(R.drawable.logo_special_event);
    }
  }
}
