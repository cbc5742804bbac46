/*
 * Exercises the event detail screen for games and acts under Robolectric. It covers the live
 * baseball header, the stats and media tabs, orientation following in the stats tab, the
 * accelerometer listener's lifetime, refresh on resume, data-load broadcasts for a missing game,
 * and failed detail calls. Test data is built with the EventsTest helpers: game makes game JSON,
 * and start serves it alongside act JSON and returns the activity. open launches
 * EventDetailActivity with an AppContext and hands back the EventDetailFragment from the content
 * frame. Refreshes are driven by calling onPause then onResume, and server results are polled for
 * with await.
 */
package com.ixmerex.fan.app.fragment.event_detail;

import static com.ixmerex.fan.app.fragment.EventsTest.argument;
import static com.ixmerex.fan.app.fragment.EventsTest.game;
import static com.ixmerex.fan.app.fragment.EventsTest.idle;
import static com.ixmerex.fan.app.fragment.EventsTest.openDebouncedTaps;
import static com.ixmerex.fan.app.fragment.EventsTest.start;
import static com.ixmerex.fan.app.fragment.GuideNewsAndVideosTest.failAfterLeaving;
import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.InternalWebView;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.service.Backend;
import com.ixmerex.fan.service.EndpointService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Idling commits the launch so that the content_frame lookup finds the fragment. If a
     * different fragment is there, the cast throws ClassCastException.
     */
    private static EventDetailFragment open(NavigationActivity activity, ViewType type, String id, Class<?> model) {
        EventDetailActivity.launch(activity, new AppContext(type, id, model.getName()));
        idle();
        return (EventDetailFragment) activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aLiveBaseballGameShowsItsCountBothSidesStatsAndMediaButtonsAndTheFooterAd() throws Exception {
        // A live game at 3 to 2 in period 5, with two balls, one strike, two outs, batter 7 and
        // pitcher 21. Each side's stats table has a header row keyed by an empty string that names
        // the columns, then one player row. The assertions expect the home score and home team
        // name on the right.
        NavigationActivity activity = start(backend, game("g1", "baseball", -1, ",'status':'LIVE','homeScore':3,'awayScore':2,'period':'5'"
                + ",'externalStatsUrl':'http://stats/g1','gameState':{'baseball':{'inningProgress':'TOP','occupiedBases':[1,3],'balls':2,'strikes':1,"
                + "'outs':2,'batter':{'number':'7'},'pitcher':{'number':'21'}}},'gameStatistics':{'team':{'Batting':{'':['AB','H'],'J. Ortiz':['4','2']}},"
                + "'opponent':{'Batting':{'':['AB','H'],'K. Lane':['3','1']}}}"), "");
        EventDetailFragment detail = open(activity, ViewType.GAME, "g1", Game.class);
        // The pager gets its two tabs, stats and media, only once the detail loads, so the count
        // is polled.
        await(() -> detail.getViewPager().getAdapter().getCount() == 2);
        idle();

        View header = detail.getView().findViewById(R.id.gameDetailHeader);
        assertEquals("3", text(header, R.id.rightScore));
        assertEquals("Tigers", text(header, R.id.rightTeamName));
        assertEquals("Rivals", text(header, R.id.leftTeamName));
        // Period "5" is shown as "5th", with no prefix for TOP; a MIDDLE inning shows "Mid 5th" in
        // a later test.
        assertEquals("5th", text(header, R.id.inning));
        assertEquals("At Bat #7", text(header, R.id.leftBatterOrPitcher));
        assertEquals("Pitcher #21", text(header, R.id.rightBatterOrPitcher));
        // Two balls fill the ball icons up to balls2, and balls3 stays empty.
        assertEquals(R.drawable.ic_ball_full, shadowOf(((ImageView) header.findViewById(R.id.balls2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_ball_empty, shadowOf(((ImageView) header.findViewById(R.id.balls3)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.detailStaticAd).getVisibility());

        // The stats tab's table shows the home side's rows first.
        Fragment stats = ((com.ixmerex.fan.app.adapter.GameDetailTabAdapter) detail.getViewPager().getAdapter()).getItem(0);
        ViewGroup tables = stats.getView().findViewById(R.id.statsLayout);
        assertEquals("J. Ortiz", text(tables, R.id.playerName));
        // openDebouncedTaps is called before each click in this test, so each click gets past the
        // buttons' tap guard.
        openDebouncedTaps();
        // The away button swaps the same table to the opponent's rows. No idle comes between the
        // click and the assert, so the swap happens within the click.
        stats.getView().findViewById(R.id.awayStatsButton).performClick();
        assertEquals("K. Lane", text(tables, R.id.playerName));

        Fragment media = ((com.ixmerex.fan.app.adapter.GameDetailTabAdapter) detail.getViewPager().getAdapter()).getItem(1);
        // Showing the media tab and idling lets its view settle. Its stats button then opens
        // InternalWebView with externalStatsUrl as the URL argument.
        detail.getViewPager().setCurrentItem(1);
        idle();
        openDebouncedTaps();
        media.getView().findViewById(R.id.stats).performClick();
        idle();
        assertEquals("http://stats/g1", argument(activity.getCurrentScreen(), InternalWebView.URL));
        activity.onBackPressed();
        idle();
        openDebouncedTaps();
        // The tickets url is not in this test's JSON, so it comes from the game helper's own
        // fields.
        media.getView().findViewById(R.id.tickets).performClick();
        idle();
        assertEquals("http://tickets/t1", argument(activity.getCurrentScreen(), InternalWebView.URL));
    }

    @Test
    public void theStatsTabTurnsWithTheDeviceEachSideToItsOwnLandscape() throws Exception {
        // Statistics are included so the game has a stats tab.
        NavigationActivity activity = start(backend, game("g1", "football", -1, ",'status':'LIVE','gameState':{},'gameStatistics':{'team':{'yards':'10'},'opponent':{'yards':'5'}}"), "");
        EventDetailFragment detail = open(activity, ViewType.GAME, "g1", Game.class);
        await(() -> detail.getViewPager().getAdapter().getCount() == 2);
        // Reflection reads the private orientationEventListener so angles can be fed to it
        // directly. 90 degrees gives reverse landscape and 270 gives landscape.
        java.lang.reflect.Field field = EventDetailFragment.class.getDeclaredField("orientationEventListener");
        field.setAccessible(true);
        android.view.OrientationEventListener listener = (android.view.OrientationEventListener) field.get(detail);
        listener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        listener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void theBatterAndPitcherShowAgainWhenTheNextHalfInningStarts() {
        // %s is the inningProgress. MIDDLE hides the batter and pitcher, and TOP shows them again.
        String live = ",'status':'LIVE','period':'5','gameState':{'baseball':{'inningProgress':'%s','batter':{'number':'7'},'pitcher':{'number':'21'}}}";
        NavigationActivity activity = start(backend, game("g1", "baseball", -1, String.format(live, "MIDDLE")), "");
        EventDetailFragment detail = open(activity, ViewType.GAME, "g1", Game.class);
        // The inning view is checked for null because the header may not be inflated until the
        // load finishes.
        await(() -> detail.getView().findViewById(R.id.inning) != null && text(detail.getView(), R.id.inning).equals("Mid 5th"));
        View header = detail.getView().findViewById(R.id.gameDetailHeader);
        assertEquals(View.GONE, header.findViewById(R.id.leftBatterOrPitcher).getVisibility());

        // The new server copy starts the top half. Pausing and resuming fetches it, and "5th" is
        // polled for.
        backend.put(APP + "/EVENT.json", "[" + game("g1", "baseball", -1, String.format(live, "TOP")) + "]");
        detail.onPause();
        detail.onResume();
        await(() -> text(header, R.id.inning).equals("5th"));
        assertEquals(View.VISIBLE, header.findViewById(R.id.leftBatterOrPitcher).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.rightBatterOrPitcher).getVisibility());
        assertEquals("At Bat #7", text(header, R.id.leftBatterOrPitcher));
    }

    @Test
    public void theRotationSensorIsHeardOnlyWhileTheScreenShows() {
        NavigationActivity activity = start(backend, game("g1", "football", -1, ""), "");
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow sensor manager so the fragment has one to listen
        // to. The listener count then follows register and unregister across pause, resume and
        // leaving.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        EventDetailFragment detail = open(activity, ViewType.GAME, "g1", Game.class);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        detail.onPause();
        assertEquals(0, shadowOf(sensors).getListeners().size());
        detail.onResume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        activity.onBackPressed();
        idle();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void aGameThatIsGoneTakesDataLoadBroadcastsWithOrWithoutAStoredSchool() {
        // The activity is built without the start helper, so no game is served and id "gone" finds
        // nothing. One broadcast is sent before a school is stored and one after. The screen must
        // stay, and getGame must remain null.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        EventDetailFragment detail = open(activity, ViewType.GAME, "gone", Game.class);
        activity.sendBroadcast(new Intent("DATALOAD_UPDATE"));
        idle();
        backend.put(APP + "/SCHOOL.json", "[{'id':'" + APP + "','appId':'" + APP + "'}]");
        // Backend.call answers "ok" when the school call succeeds, and the school is then stored
        // for the second broadcast.
        assertEquals("ok", Backend.call(EndpointService.SCHOOL_CALL_TYPE));
        activity.sendBroadcast(new Intent("DATALOAD_UPDATE"));
        idle();
        assertTrue(activity.getCurrentScreen() instanceof EventDetailActivity);
        assertNull(detail.getGame());
    }

    @Test
    public void aDetailCallThatFailsAfterTheUserLeftIsDropped() throws IOException {
        NavigationActivity activity = start(backend, game("g1", "football", -1, ""), "");
        // failAfterLeaving wraps the open so the detail call fails only after the user left. The
        // dropped failure must not show a toast.
        failAfterLeaving(activity, () -> open(activity, ViewType.GAME, "g1", Game.class));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anActShowsItsHeaderAndAFailedRefreshSaysSo() {
        // An act dated after EventsTest.NOW. An empty string takes the game slot, so no game is
        // served.
        NavigationActivity activity = start(backend, "", "{'id':'a1','appId':'" + APP + "','name':'Spring Concert','epoch':" + (com.ixmerex.fan.app.fragment.EventsTest.NOW + 3600) + "}");
        EventDetailFragment detail = open(activity, ViewType.ACT, "a1", Act.class);
        await(() -> detail.getChildFragmentManager().findFragmentById(R.id.gameDetailHeader) instanceof ActHeaderFragment);
        assertEquals("Spring Concert", text(detail.getView(), R.id.name));

        // Stopping the server makes the next refresh fail. The screen must then show the
        // unable_to_get_details toast and hide its progress bar.
        backend.server.stop();
        detail.onPause();
        detail.onResume();
        await(() -> activity.getString(R.string.unable_to_get_details).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }
}
