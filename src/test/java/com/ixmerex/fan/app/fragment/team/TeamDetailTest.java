/*
 * Robolectric tests of a team's detail page, run against the local Backend rule. Setup stores JSON
 * fixtures for the school, app configuration, teams, players, events and Ticketmaster events, then
 * loads the first three through Backend.call before it builds the NavigationActivity. The fixtures
 * have to be in place before those calls, and the calls have to finish before the activity reads
 * them. Each test reaches the page through open(), which taps the team in the list the way a user
 * would. It then reads the visible texts of a tile, or taps an action and checks the screen or
 * intent that action produced.
 */
package com.ixmerex.fan.app.fragment.team;

import static com.ixmerex.fan.app.fragment.team.TeamsTest.idle;
import static com.ixmerex.fan.service.Backend.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.SegmentsHostFragment;
import com.ixmerex.fan.app.activity.SnapMobileAppOnboardingActivity;
import com.ixmerex.fan.app.activity.team.TeamHostFragment;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.SubscribedTagsManager;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.Backend;
import com.ixmerex.fan.service.EndpointService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailTest {

    /**
     * Declared as a JUnit rule so the local backend is set up and torn down around each test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so a test can recreate the activity; the activity field must then be reassigned from
     * it.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    @Before
    public void start() {
        // The school enables the news feature and adds a raiseCampaign menu item, whose title the
        // first test expects on the Raise button.
        backend.put(APP + "/SCHOOL.json", "[{'id':'demo-university','enabledFeatures':['news'],"
                + "'moreMenuItems':{'items':[{'key':'raiseCampaign','title':'Back the Tigers'}]}}]");
        // Football stat labels for the season tile and the category leader tile; the leader text
        // "Passing Yards: 512" takes its label from here.
        backend.put(APP + "/APP_CONFIGURATION.json", "[{'id':'c','sportSeasonStatConfigs':[{'sport':'football','statsConfig':"
                + "{'pointsFor':'Points','rushingYards':'Rushing Yards','timeOfPossession':'Time of Possession'}}],"
                + "'categoryLeaderStatConfigs':[{'sport':'football','statsConfig':{'passingYards':'Passing Yards'}}]}]");
        // Tigers has every section. Season stats are expected per game: 301 rushing yards over 2
        // games gives 150.5, and 61:00 of possession over 2 games gives 30:30, while pointsFor 48
        // is shown as it is. Lions has no data at all, and Bears takes its tickets from
        // Ticketmaster venue v1.
        backend.put(APP + "/TEAM.json", "[{'id':'t1','name':'Tigers','sport':'football','ticketsUrl':'https://x.invalid/tickets',"
                + "'formattedDescription':'<p>Champions. <a href=\\'https://x.invalid/history\\'>History</a></p>',"
                + "'leaders':[{'id':'p1','category':'passingYards','value':'512'}],"
                + "'generalUrls':[{'title':'Roster','url':'https://x.invalid/roster'},{'title':'Camps','url':'https://x.invalid/camps'}],"
                + "'seasonStats':{'TEAM':{'gamesPlayed':'2','pointsFor':'48','rushingYards':'301','timeOfPossession':'61:00'}}},"
                + "{'id':'t2','name':'Lions','sport':'volleyball'},"
                + "{'id':'t3','name':'Bears','sport':'baseball','ticketingProviderId':'ticketmaster','ticketingVenueId':'v1'}]");
        // The passing leader p1 is expected to show as "Jordan", "Hale" and "#7".
        backend.put(APP + "/PLAYER.json", "[{'id':'p1','teamId':'t1','firstName':'Jordan','lastName':'Hale','number':'7'}]");
        // g1 is a 28-21 home win and g2 a 20-30 away loss, both COMPLETE, so the expected record
        // is "1-1". g3 has no status, so its 3-0 win is not expected to count; counting it would
        // make the record 2-1.
        backend.put(APP + "/EVENT.json", "[{'id':'g1','teamId':'t1','sport':'football','homeTeamId':'t1','homeScore':28,'awayScore':21,"
                + "'status':'COMPLETE','epoch':100},{'id':'g2','teamId':'t1','sport':'football','awayTeamId':'t1','homeScore':30,"
                + "'awayScore':20,'status':'COMPLETE','epoch':200},{'id':'g3','teamId':'t1','homeTeamId':'t1','homeScore':3,'awayScore':0,'epoch':300}]");
        // Listed out of date order, with e0 already past. The Bears test expects e1, the earliest
        // future date, so file order does not decide which event is used.
        backend.put(APP + "/TICKETMASTER_EVENTS.json", "[{'id':'e2','url':'https://tm.invalid/e2','venueId':'v1','localDate':'2999-05-02'},"
                + "{'id':'e1','url':'https://tm.invalid/e1','venueId':'v1','localDate':'2999-05-01'},"
                + "{'id':'e0','url':'https://tm.invalid/e0','venueId':'v1','localDate':'2000-01-01'}]");
        // Asserting each load here makes a broken fixture fail during setup, not inside a test.
        for (String call : new String[]{EndpointService.SCHOOL_CALL_TYPE, EndpointService.APP_CONFIGURATION_TYPE,
                EndpointService.TEAMS_CALL_TYPE}) {
            assertEquals("ok", Backend.call(call));
        }
        // setup() drives the activity to resumed; idle() then runs the work it posted to the main
        // looper.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Opens the team list and taps the team, as a user would; returns the team's page.
     */
    private View open(String name) {
        // Pushes the Teams list as a content screen, then clicks every row whose name text equals
        // the given name. If no row matches, nothing is clicked and the TeamHostFragment assertion
        // below fails.
        MainActivity.launch(activity, new AppContext(ViewType.TEAMS), ContentActivity.class);
        idle();
        ViewGroup teams = activity.getCurrentScreen().getView().findViewById(R.id.teamList);
        for (int i = 0; i < teams.getChildCount(); i++) {
            if (name.equals(((TextView) teams.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                teams.getChildAt(i).performClick();
            }
        }
        idle();
        Fragment host = activity.getCurrentScreen();
        assertTrue(host instanceof TeamHostFragment);
        // The team page goes into the host's child content_frame, so the test waits for that
        // fragment before idling again and returning the host's view.
        Backend.await(() -> host.getChildFragmentManager().findFragmentById(R.id.content_frame) != null);
        idle();
        return host.getView();
    }

    /**
     * Depth-first, in child order. Only visible TextViews add their text, but every ViewGroup is
     * entered whatever its own visibility. Empty texts are kept, which is why the leader tile
     * yields two "" entries.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                texts.addAll(texts((ViewGroup) child));
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    private AppContext shown() {
        // The AppContext sits Parceler-wrapped in the current screen's arguments under
        // MainActivity.APP_CONTEXT.
        return Parcels.unwrap(activity.getCurrentScreen().getArguments().getParcelable(MainActivity.APP_CONTEXT));
    }

    private void back() {
        // Idling after the back press lets the pop complete before the next tap or check.
        activity.onBackPressed();
        idle();
    }

    @Test
    public void theTeamPageShowsItsHeaderStatisticsLeadersLinksAndTickets() {
        // Tigers is followed before the page opens, so the following row is expected to be
        // visible; the Lions test, which follows nothing, expects it to be gone.
        SubscribedTagsManager.SaveFollowedTeams(activity, Set.of("TEAM:t1"));
        View page = open("Tigers");

        assertEquals(List.of("Tigers", "1-1"), texts(page.findViewById(R.id.titleImageContainer)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.teamPreferencesFollowingContainer).getVisibility());
        assertEquals(List.of("48", "Points", "150.5", "R YDS/G", "30:30", "TOP"), texts(page.findViewById(R.id.statsLayout)));
        assertEquals(List.of("Passing Yards: 512", "Jordan", "Hale", "#7", "", ""), texts(page.findViewById(R.id.categoryLeaderItems)));
        assertEquals(List.of("Roster", "Camps"), texts(page.findViewById(R.id.generalLinksContainer)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.gotoTickets).getVisibility());
        // Visible because the school fixture enables news.
        assertEquals(View.VISIBLE, page.findViewById(R.id.gotoNews).getVisibility());
        assertEquals("Back the Tigers", ((TextView) page.findViewById(R.id.gotoJoinRaiseText)).getText().toString());
    }

    @Test
    public void aRecreatedTeamPageShowsEachTileOnce() {
        open("Tigers");
        // recreate() returns a new activity instance; the assertions check that restored tiles are
        // not added a second time.
        activity = controller.recreate().get();
        idle();
        View page = activity.getCurrentScreen().getView();
        assertEquals(List.of("48", "Points", "150.5", "R YDS/G", "30:30", "TOP"), texts(page.findViewById(R.id.statsLayout)));
        assertEquals(List.of("Passing Yards: 512", "Jordan", "Hale", "#7", "", ""), texts(page.findViewById(R.id.categoryLeaderItems)));
    }

    @Test
    public void eachActionOpensItsScreen() {
        View page = open("Tigers");

        // The page view from open() is reused after each back(), so every step depends on back()
        // returning to the same team page.
        page.findViewById(R.id.gotoSchedule).performClick();
        idle();
        AppContext schedule = shown();
        assertEquals(ViewType.EVENTS, schedule.getViewType());
        assertEquals("t1", schedule.getId());
        back();

        page.findViewById(R.id.gotoNews).performClick();
        idle();
        AppContext news = shown();
        assertEquals(ViewType.NEWS, news.getViewType());
        // The news screen is marked as opened from the team page through a boolean in its
        // AppContext arguments.
        assertTrue(news.getArguments().getBoolean("from_team_details"));
        back();

        page.findViewById(R.id.teamPreferences).performClick();
        idle();
        assertTrue(activity.getCurrentScreen() instanceof SegmentsHostFragment);
        Segment segment = activity.getCurrentScreen().getArguments().getParcelable("segment");
        assertEquals(UiUtil.SegmentType.EVENT_TYPES, segment.getType());
        back();

        page.findViewById(R.id.gotoTickets).performClick();
        idle();
        assertEquals("https://x.invalid/tickets", activity.getCurrentScreen().getArguments().getString(InternalWebView.URL));
        back();

        ((ViewGroup) page.findViewById(R.id.generalLinksContainer)).getChildAt(1).performClick();
        idle();
        assertEquals("https://x.invalid/camps", activity.getCurrentScreen().getArguments().getString(InternalWebView.URL));
        back();

        WebView details = page.findViewById(R.id.details);
        // A link tap inside the description WebView is simulated by calling its client directly.
        // Returning true means the app handled the URL itself, and it is expected to open it in
        // the internal web view.
        assertTrue(shadowOf(details).getWebViewClient().shouldOverrideUrlLoading(details, "https://x.invalid/history"));
        idle();
        assertEquals("https://x.invalid/history", activity.getCurrentScreen().getArguments().getString(InternalWebView.URL));
        back();

        page.findViewById(R.id.gotoJoinRaise).performClick();
        // Raise starts a separate activity, so the test reads the intent Robolectric recorded
        // instead of the current screen.
        Intent raise = shadowOf(activity).getNextStartedActivity();
        assertEquals(SnapMobileAppOnboardingActivity.class.getName(), raise.getComponent().getClassName());
        assertTrue(raise.getBooleanExtra("raise_code_only", false));
    }

    @Test
    public void aTeamWithoutStatisticsOrTicketsShowsNeither() {
        // Lions has no stats, leaders, tickets or events and is not followed. The title tile is
        // therefore expected to show only the name, with no record.
        View page = open("Lions");
        assertEquals(View.GONE, page.findViewById(R.id.statsLabel).getVisibility());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.statsLayout)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.categoryLeadersLabel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.gotoTickets).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.teamPreferencesFollowingContainer).getVisibility());
        assertEquals(List.of("Lions"), texts(page.findViewById(R.id.titleImageContainer)));
    }

    @Test
    public void aTicketmasterTeamGetsItsVenuesNextEventPage() {
        View page = open("Bears");
        // The Bears ticket button appears only once the Ticketmaster events have arrived, so the
        // test waits for it before tapping.
        Backend.await(() -> page.findViewById(R.id.gotoTickets).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.gotoTickets).performClick();
        idle();
        assertEquals("https://tm.invalid/e1", activity.getCurrentScreen().getArguments().getString(InternalWebView.URL));
    }
}
