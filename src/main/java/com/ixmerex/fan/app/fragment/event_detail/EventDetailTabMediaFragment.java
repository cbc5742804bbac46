/*
 * Fills one tab of an event's detail screen from the local data service. onCreateView resolves the
 * id in the AppContext argument to a game, or else to an act, and also finds the event's team. It
 * then sets the name, time, result, ticket and stats rows, the rewards check-in, the media rows,
 * the team rows, a fundraising campaign row and the HTML description. The game, act and team it
 * finds are kept in fields that later tap handlers read. A ticket tap either hands this fragment
 * and a venue id to the injected service and callback, or opens a ticket page directly.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.model.DisplayableDate;
import com.ixmerex.fan.app.model.EventViewModel;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.HomeScreenRoundiesUtils;
import com.ixmerex.fan.app.utils.TeamLogoImageUtil;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.MenuItem;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.realm.Video;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.TicketmasterCallback;
import com.ixmerex.fan.service.TicketmasterService;
import com.google.common.base.Strings;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * The "Tix & Media" tab of an event: its name and time, tickets, check-in, what to listen to and
 * watch, the external statistics page, its teams and its description.
 */
public class EventDetailTabMediaFragment extends BaseFragment {

    /**
     * Compared, ignoring case, with the team's ticketing provider id to choose the venue-based
     * ticket path.
     */
    private static final String TICKETMASTER = "ticketmaster";

    /**
     * Injected in onCreate. Only launchTicketmasterWindow uses the service and the callback, and
     * it uses them together.
     */
    @Inject
    TicketmasterService service;
    @Inject
    TicketmasterCallback callback;

    /**
     * onCreateView reads these views without null checks, so they must be bound before it runs.
     */
    ScrollView scrollLayout;
    RelativeLayout getTickets;
    RelativeLayout rewardsCheckIn;
    TextView checkInStatus;
    TextView checkInButtonText;
    ImageView checkInButtonImage;
    LinearLayout listenLiveContainer;
    LinearLayout watchLiveContainer;
    RelativeLayout stats;
    WebView formattedDescription;
    RelativeLayout scrollChild;
    LinearLayout generalLinksContainer;
    TextView name;
    TextView date;
    TextView time;
    RelativeLayout teamInfo;
    ImageView teamInfoIcon;
    TextView teamInfoText;
    RelativeLayout teamInfo2;
    ImageView teamInfo2Icon;
    TextView teamInfo2Text;
    WebView eventWebLink;
    RelativeLayout gotoJoinRaise;
    TextView gotoJoinRaiseText;
    ImageView gotoJoinRaiseIcon;
    TextView customOutcomeValue;
    TextView customScoreValue;

    /**
     * At most one of game and act is non-null, because act is fetched only when no game matches
     * the id.
     */
    private Game game;
    private Act act;
    private Team team;

    /**
     * The AppContext is wrapped with Parceler into the fragment arguments, which Android keeps
     * when it recreates the fragment.
     */
    public static EventDetailTabMediaFragment newInstance(AppContext appContext) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));
        EventDetailTabMediaFragment fragment = new EventDetailTabMediaFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onCreateView, so service and callback exist by the
        // time any tap can reach them.
        MainApplication.component().inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gamedetail_media;
    }

    @Override
    protected void onCreateView(View root, Bundle savedInstanceState) {
        super.onCreateView(root, savedInstanceState);
        // Both lookups use the same id: a game is tried first, and an act only if that fails. With
        // neither, the tab keeps its layout defaults.
        game = App.dataService().fetchGame(getAppContext().getId());
        act = game == null ? App.dataService().fetchAct(getAppContext().getId()) : null;
        Event event = game != null ? game : act;
        if (event == null) {
            return;
        }
        // An empty team id skips the lookup. team feeds the default media, the ticketing venue and
        // the fallback tickets URL.
        team = Strings.isNullOrEmpty(event.getTeamId()) ? null : App.dataService().fetchTeam(event.getTeamId());

        // An act shows its name. A game shows its away and home side names through away_at_home,
        // with each side preferring the stored team's name over the name on the game.
        name.setText(act != null ? act.getName() : getString(R.string.away_at_home,
                sideName(game.getAwayTeamId(), game.getAwayTeamName()), sideName(game.getHomeTeamId(), game.getHomeTeamName())));
        DisplayableDate displayableDate = UiUtil.getDate(event.getEpoch());
        date.setText(displayableDate.getDate());
        // A time notice, upper-cased, replaces the formatted time. Otherwise getTime receives
        // whether the date is TBD, and a null flag counts as false.
        time.setText(event.getEventTimeNotice() != null ? event.getEventTimeNotice().toUpperCase()
                : displayableDate.getTime(Boolean.TRUE.equals(event.getDateIsTBD())));
        // setText hides the whole row when the value is empty. Acts pass null, so both custom rows
        // are hidden for them.
        setText(customOutcomeValue, game != null ? game.getCustomOutcome() : null);
        setText(customScoreValue, game != null ? game.getCustomScore() : null);

        // Epochs are compared in seconds, so the clock is divided by 1000. The later of start and
        // end is used; for example, start 1000 and end 0 give 1000, and the event counts as over
        // once the current time passes 1000 seconds.
        boolean over = Math.max(event.getEpoch(), event.getEndEpoch()) < System.currentTimeMillis() / 1000;
        // Tickets show only for an event not yet over, and only when there is a ticketing venue or
        // some URL from ticketsUrl's fallbacks.
        getTickets.setVisibility(!over && (ticketmasterVenue() != null || !Strings.isNullOrEmpty(ticketsUrl())) ? View.VISIBLE : View.GONE);
        stats.setVisibility(game != null && !Strings.isNullOrEmpty(game.getExternalStatsUrl()) ? View.VISIBLE : View.GONE);

        // Boolean.TRUE.equals treats a null flag as rewards enabled.
        if (Boolean.TRUE.equals(event.getDisableRewards())) {
            rewardsCheckIn.setVisibility(View.GONE);
        } else {
            // The check-in button is built from a view model of whichever event was found.
            HomeScreenRoundiesUtils.setupCheckInButton(rewardsCheckIn, getActivity(),
                    game != null ? new EventViewModel(game) : new EventViewModel(act));
        }
        setupMedia(event);
        setupTeams();
        setupJoinRaise();
        // This tab always hides the web link and general links rows.
        eventWebLink.setVisibility(View.GONE);
        generalLinksContainer.setVisibility(View.GONE);
        if (!Strings.isNullOrEmpty(event.getFormattedDescription())) {
            // The description is wrapped in styled HTML and loaded as UTF-8 with no base URL. An
            // empty description hides the WebView instead.
            formattedDescription.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getActivity(), event.getFormattedDescription()),
                    "text/html; charset=UTF-8", "UTF-8", null);
        } else {
            formattedDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the text view's parent rather than the view itself, so any label in that row goes too.
     * The parent must be a View.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        ((View) view.getParent()).setVisibility(Strings.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The stored team's name wins. Otherwise the name on the game is used, with null turned into
     * an empty string so the format never prints null.
     */
    private String sideName(String teamId, String gameName) {
        Team side = Strings.isNullOrEmpty(teamId) ? null : App.dataService().fetchTeam(teamId);
        return side != null ? side.getName() : Strings.nullToEmpty(gameName);
    }

    /**
     * A row for each audio and video of the event (its team's defaults when it has none), except
     * those only heard or seen on other channels.
     */
    private void setupMedia(Event event) {
        // The containers are emptied first, so a second call does not duplicate rows.
        listenLiveContainer.removeAllViews();
        watchLiveContainer.removeAllViews();
        // The team's defaults are used only when the event's list is null or empty, and they add
        // at most one row per container.
        if (event.getAudio() != null && !event.getAudio().isEmpty()) {
            for (Audio audio : event.getAudio()) {
                addAudio(event, audio);
            }
        } else if (team != null && team.getDefaultAudio() != null) {
            addAudio(event, team.getDefaultAudio());
        }
        if (event.getVideo() != null && !event.getVideo().isEmpty()) {
            for (Video video : event.getVideo()) {
                addVideo(video);
            }
        } else if (team != null && team.getDefaultVideo() != null) {
            addVideo(team.getDefaultVideo());
        }
        // A container with no rows is hidden, for example when every item was label-only.
        listenLiveContainer.setVisibility(listenLiveContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        watchLiveContainer.setVisibility(watchLiveContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addAudio(Event event, Audio audio) {
        // A LABEL_ONLY source type, in any letter case, adds no row. A null source type still adds
        // a row, because the constant is the receiver of the comparison.
        if (!"LABEL_ONLY".equalsIgnoreCase(audio.getSourceType())) {
            // The row's click logs the tap, then opens the audio together with its event.
            addRow(listenLiveContainer, getString(R.string.listen_x, Strings.nullToEmpty(audio.getTitle())), v -> {
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.listen_button_tap);
                HomeScreenRoundiesUtils.openAudio(getActivity(), event, audio);
            });
        }
    }

    private void addVideo(Video video) {
        if (!"LABEL_ONLY".equalsIgnoreCase(video.getSourceType())) {
            addRow(watchLiveContainer, getString(R.string.watch_x, Strings.nullToEmpty(video.getTitle())), v -> {
                RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.watch_button_tap);
                HomeScreenRoundiesUtils.openVideo(getActivity(), video);
            });
        }
    }

    /**
     * The row is inflated against the container for its layout params but attached by addView.
     * media_row's root must be a TextView, or the cast fails.
     */
    private void addRow(LinearLayout container, String text, View.OnClickListener listener) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.media_row, container, false);
        row.setText(text);
        row.setOnClickListener(listener);
        container.addView(row);
    }

    /**
     * A game's two sides, an act's team; a tap opens the team's screen.
     */
    private void setupTeams() {
        // For a game, away goes on the first row and home on the second, and the home flag is
        // passed to the logo lookup. For an act, only its team fills the first row, treated as
        // home, with no fallback name.
        if (game != null) {
            setupTeam(teamInfo, teamInfoIcon, teamInfoText, game.getAwayTeamId(), game.getAwayTeamName(), false);
            setupTeam(teamInfo2, teamInfo2Icon, teamInfo2Text, game.getHomeTeamId(), game.getHomeTeamName(), true);
        } else {
            // act is non-null here, because onCreateView returns early when neither a game nor an
            // act is found.
            setupTeam(teamInfo, teamInfoIcon, teamInfoText, act.getTeamId(), null, true);
            teamInfo2.setVisibility(View.GONE);
        }
    }

    /**
     * A row with no name from either the team record or the game is hidden. A click opens the
     * team's content screen only when a team record exists; otherwise any earlier listener is
     * cleared.
     */
    private void setupTeam(RelativeLayout row, ImageView icon, TextView text, String teamId, String gameName, boolean home) {
        Team side = Strings.isNullOrEmpty(teamId) ? null : App.dataService().fetchTeam(teamId);
        String teamName = side != null ? side.getName() : gameName;
        row.setVisibility(Strings.isNullOrEmpty(teamName) ? View.GONE : View.VISIBLE);
        text.setText(teamName);
        // The logo lookup gets the game, which is null for an act, and the team record, which may
        // also be null.
        TeamLogoImageUtil.setTeamLogo(icon, game, side, getActivity(), home, null);
        row.setOnClickListener(side == null ? null : v -> ViewType.TEAM.launchActivity(getActivity(),
                new AppContext(ViewType.TEAM, side.getId(), Team.class.getName()), null, ContentActivity.class));
    }

    /**
     * The school's Snap! Raise campaign, in the apps that offer it.
     */
    private void setupJoinRaise() {
        // The campaign comes from the school's more-menu items, and any null along the way hides
        // the row.
        School school = App.dataService().fetchSchool();
        MenuItem raiseCampaign = school != null && school.getMoreMenuItems() != null ? school.getMoreMenuItems().getRaiseCampaign() : null;
        // The row also needs the isFanxLight resource flag. Without it the row is hidden even when
        // a campaign exists.
        if (!getResources().getBoolean(R.bool.isFanxLight) || raiseCampaign == null) {
            gotoJoinRaise.setVisibility(View.GONE);
            return;
        }
        gotoJoinRaiseText.setText(raiseCampaign.getTitle());
        ImageUriLoaderFactory.configure().source(raiseCampaign.getIcon()).strategy(ImageLoadingStrategy.CENTER_INSIDE).load(gotoJoinRaiseIcon);
        // The tap opens the onboarding screen with RAISE_CODE_ONLY set to true.
        gotoJoinRaise.setOnClickListener(v -> startActivity(new Intent(getActivity(), SnapMobileAppOnboardingActivity.class)
                .putExtra(SnapMobileAppOnboardingActivity.RAISE_CODE_ONLY, true)));
    }

    /**
     * Returns the venue id only when the provider id matches and a venue id is set. Null selects
     * the plain URL path instead.
     */
    private String ticketmasterVenue() {
        return team != null && TICKETMASTER.equalsIgnoreCase(team.getTicketingProviderId())
                && !Strings.isNullOrEmpty(team.getTicketingVenueId()) ? team.getTicketingVenueId() : null;
    }

    /**
     * The act's tickets, else its team's, else the school's ticket office.
     */
    private String ticketsUrl() {
        if (act != null && !Strings.isNullOrEmpty(act.getTicketsUrl())) {
            return act.getTicketsUrl();
        }
        if (team != null && !Strings.isNullOrEmpty(team.getTicketsUrl())) {
            return team.getTicketsUrl();
        }
        // With no act or team URL, the school's ticketing record is the last fallback, and it may
        // still yield null.
        Ticketing ticketing = App.dataService().fetchTicketing();
        return ticketing != null ? ticketing.getDefaultTicketsUrl() : null;
    }

    /**
     * Opens the tickets: a Ticketmaster team's next event at its venue, any other the ticket page.
     */
    public void launchTicketmasterWindow() {
        // The tap is logged before either path runs.
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.get_tickets_button_tap);
        if (ticketmasterVenue() != null) {
            // The callback receives this fragment and the venue id before the service call uses
            // it.
            callback.setFragment(this);
            callback.setVenueId(ticketmasterVenue());
            service.getEventIdFromEventDetails(callback);
        } else {
            handleTicketMasterUrl(ticketsUrl());
        }
    }

    /**
     * The tickets page found; without one, the team's or school's ticket page.
     */
    public void handleTicketMasterUrl(String url) {
        // A null or empty url falls back to ticketsUrl(), so a lookup that finds nothing still
        // opens the team's or school's page when one exists. With no URL at all, nothing opens.
        String ticketsUrl = Strings.isNullOrEmpty(url) ? ticketsUrl() : url;
        if (!Strings.isNullOrEmpty(ticketsUrl)) {
            UiUtil.openInternalWebview(getActivity(), ticketsUrl);
        }
    }

    public void launchExternalStatsLink() {
        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.external_stats_link_tap);
        // Relies on onCreateView showing the stats row only when a game has a stats URL.
        UiUtil.openInternalWebview(getActivity(), game.getExternalStatsUrl());
    }
}
