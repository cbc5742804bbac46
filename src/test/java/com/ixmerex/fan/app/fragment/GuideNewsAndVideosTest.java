/*
 * Robolectric tests for the guide, news and on-demand video screens, each run against the Backend
 * rule's JSON tables. Before each test a NavigationActivity is built and its main looper drained;
 * open then launches a ContentActivity for an AppContext and returns the view of the fragment
 * inside its content_frame, where these screens' rows and fields live. failAfterLeaving swaps the
 * service endpoint for a bare socket so a test controls when a call is answered. Text is read with
 * PromotionsTest's text helper and asynchronous loading is waited on with Backend.await.
 */
package com.ixmerex.fan.app.fragment;

import static com.ixmerex.fan.app.fragment.PromotionsTest.idle;
import static com.ixmerex.fan.app.fragment.PromotionsTest.text;
import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static com.ixmerex.fan.service.Backend.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.YouTubeFragment;
import com.ixmerex.fan.app.fragment.news.AggregatedFeedFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.service.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GuideNewsAndVideosTest {

    @Rule
    public Backend backend = new Backend();

    private NavigationActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume; idle then applies posted work so getCurrentScreen
        // is ready for open.
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
    }

    private View open(ViewType type, String id) {
        MainActivity.launch(activity, new AppContext(type, id, null), ContentActivity.class);
        idle();
        // The idle lets the launch's fragment transactions complete; the content fragment is a
        // child of the current screen, not of the activity.
        return activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static String row(RecyclerView list, int index, int id) {
        // Reads the text of a view inside the list's index-th laid-out child.
        return text(list.getChildAt(index), id);
    }

    @Test
    public void aGuideCardOpensItsDetailAndADeletedGuideSaysSo() {
        // Only g1 is seeded, so a later open of g2 finds no guide.
        backend.put(APP + "/FAN_GUIDE.json", "[{'id':'g1','appId':'" + APP + "','title':'Your First Visit','subtitle':'Welcome',"
                + "'url':'https://x.edu/visit','formattedDescription':'<p>Find your seat</p>'}]");
        View guide = open(ViewType.GUIDE, "g1");
        await(() -> text(guide, R.id.guide_title).equals("Your First Visit"));
        assertEquals("Welcome", text(guide, R.id.guide_subtitle));
        assertEquals(View.GONE, guide.findViewById(R.id.guide_deleted_message).getVisibility());
        // The description HTML is loaded into a WebView as data, so the check reads what
        // Robolectric's shadow recorded from loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.formattedDescription)).getLastLoadDataWithBaseURL().data.contains("Find your seat"));
        // The guide's URL opens in an InternalWebView.
        guide.findViewById(R.id.guide_url).performClick();
        idle();
        assertTrue(activity.getCurrentScreen() instanceof InternalWebView);

        View deleted = open(ViewType.GUIDE, "g2");
        // Once loading ends, g2's missing record shows the deleted message.
        await(() -> deleted.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.guide_deleted_message).getVisibility());
    }

    /**
     * Opens the screen against a server that holds the call until the user has gone back, then
     * fails it.
     */
    public static void failAfterLeaving(NavigationActivity activity, Runnable open) throws IOException {
        // Port 0 picks a free port; the endpoint property points the app at it, so open's call
        // lands here.
        try (ServerSocket server = new ServerSocket(0)) {
            System.setProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.getLocalPort() + "/");
            open.run();
            // accept blocks until the app connects; the user then goes back and the queue is
            // drained before any response is sent.
            try (Socket call = server.accept()) {
                activity.onBackPressed();
                idle();
                // A 404 with an empty body and Connection: close fails the call; reading to end of
                // stream then waits for the client to close its side.
                call.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                while (call.getInputStream().read() != -1) {
                }
            }
        }
        // Gives the failed call half a second to reach the screen's callbacks before the caller
        // asserts.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aGuideCallThatFailsAfterTheUserLeftIsDropped() throws IOException {
        failAfterLeaving(activity, () -> open(ViewType.GUIDE, "g1"));
        // No toast means the failure was dropped once the guide screen was gone.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewsScreenListsStoriesAndHandlesAndAStoryOpensWithItsDateAndText() {
        // n1 is newest, n2 older, n3 oldest and tagged with team t1.
        backend.put(APP + "/NEWS.json", "[{'id':'n2','appId':'" + APP + "','title':'Season Preview','epoch':1600000000},"
                + "{'id':'n1','appId':'" + APP + "','title':'Demons Win','byline':'Sports Desk','epoch':1700000000,"
                + "'fullTextRaw':'<p>The Demons won 2-1.</p>'},{'id':'n3','appId':'" + APP + "','teamId':'t1','title':'Hoops Camp','epoch':1500000000}]");
        backend.put(APP + "/SOCIAL_MEDIA.json", "[{'id':'s1','appId':'" + APP + "','userNames':'DemoU, @DemoAthletics'}]");
        View news = open(ViewType.NEWS, null);
        RecyclerView stories = news.findViewById(R.id.newsList);
        // Stories are listed newest first, so n1 then n2.
        await(() -> stories.getChildCount() == 3);
        assertEquals("Demons Win", row(stories, 0, R.id.title));
        assertEquals("Season Preview", row(stories, 1, R.id.title));

        news.findViewById(R.id.twitterTab).performClick();
        RecyclerView handles = news.findViewById(R.id.twitterNameList);
        await(() -> handles.getChildCount() == 2);
        // The two comma-separated names come out trimmed and each with one leading @, added to
        // DemoU and kept on @DemoAthletics.
        assertEquals("@DemoU", row(handles, 0, R.id.handle));
        assertEquals("@DemoAthletics", row(handles, 1, R.id.handle));

        news.findViewById(R.id.newsTab).performClick();
        idle();
        stories.getChildAt(0).performClick();
        idle();
        View story = activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertEquals("Demons Win", text(story, R.id.headerTitle));
        // The date is formatted in the default locale and time zone from epoch seconds times 1000.
        assertEquals(new SimpleDateFormat("EEE MMM d, yyyy hh:mm aa").format(new Date(1700000000000L)), text(story, R.id.newsStoryTimeDate));
        assertTrue(shadowOf((WebView) story.findViewById(R.id.newsWebView)).getLastLoadDataWithBaseURL().data.contains("The Demons won 2-1."));

        // Stores team t1 with its own Twitter name for the team-scoped news below.
        store(Team.class, "{'id':'t1','appId':'" + APP + "','twitterUsernames':'DemoHoops'}");
        AppContext team = new AppContext(ViewType.NEWS, "t1", null);
        Bundle fromTeam = new Bundle();
        // The FROM_TEAM_DETAILS flag with the id t1 scopes the news screen to that team, which
        // leaves only n3.
        fromTeam.putBoolean(AggregatedFeedFragment.FROM_TEAM_DETAILS, true);
        team.setArguments(fromTeam);
        MainActivity.launch(activity, team, ContentActivity.class);
        idle();
        View teamNews = activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
        RecyclerView teamStories = teamNews.findViewById(R.id.newsList);
        await(() -> teamStories.getChildCount() > 0);
        // Once loading has shown a row, exactly one story is expected.
        assertEquals(1, teamStories.getChildCount());
        assertEquals("Hoops Camp", row(teamStories, 0, R.id.title));
        teamNews.findViewById(R.id.twitterTab).performClick();
        idle();
        // The team screen's handle list shows the team's own name with an @ added.
        assertEquals("@DemoHoops", row(teamNews.findViewById(R.id.twitterNameList), 0, R.id.handle));
    }

    @Test
    public void anOnDemandVideoOpensTheVideoScreen() {
        backend.put(APP + "/ON_DEMAND_VIDEO.json", "[{'id':'v1','appId':'" + APP + "','title':'Top Plays','subtitle':'Week one',"
                + "'url':'https://youtu.be/M7lc1UVf-VE','description':'<p>The best</p>'}]");
        View videos = open(ViewType.ON_DEMAND_VIDEO, null);
        RecyclerView list = videos.findViewById(R.id.videoList);
        // One video row; tapping it opens a YouTubeFragment whose subtitle field shows the video's
        // title.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        idle();
        assertTrue(activity.getCurrentScreen() instanceof YouTubeFragment);
        assertEquals("Top Plays", text(activity.getCurrentScreen().getView(), R.id.detailSubtitle));
    }
}
