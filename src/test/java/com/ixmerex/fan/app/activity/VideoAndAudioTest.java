/*
 * Covers the video screen and the audio player inside NavigationActivity. The video test checks
 * its texts, and how accelerometer events drive orientation, full screen and the bars. The stream
 * test follows a promotion's stream through play, pause, collapse to the bottom bar, reopening and
 * close. One test checks the schedule text for upcoming, live and past broadcasts, and another
 * checks a broadcast turning live on an RxJava test clock. Robolectric only records started
 * services, so deliverCommands hands each recorded intent to one MediaPlayerService controller
 * kept in a field.
 */
package com.ixmerex.fan.app.activity;

import static com.ixmerex.fan.service.Backend.APP;
import static com.ixmerex.fan.service.Backend.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.MediaPlayerService;
import com.ixmerex.fan.app.utils.AudioUtil;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.service.Backend;
import com.ixmerex.fan.service.EndpointService;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoAndAudioTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Null until the first command is delivered. It is then created from that command and reused
     * for every later command in the same test.
     */
    private ServiceController<MediaPlayerService> service;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException when the id is not a TextView.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Holds the device so that gravity pulls along x (landscape) or y (portrait).
     */
    private static void hold(SensorManager sensors, Sensor accelerometer, float x, float y) {
        // The values are acceleration along x, y and z in m/s². The timestamp is set from nanoTime
        // so each event carries its own time.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 0})
                .setTimestamp(System.nanoTime()).build());
        idle();
    }

    @Test
    public void aVideoShowsItsTextAndTurnsFullScreenInLandscape() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric's sensor manager has no accelerometer until one is added here. The listener
        // checks at the end depend on it being present before the screen starts.
        shadowOf(sensors).addSensor(accelerometer);
        idle();

        // Besides the video id, the launch gets a subtitle, a caption, two nulls and an HTML
        // description. The description is loaded into a web view.
        YouTubeFragment.launch(activity, "M7lc1UVf-VE", "Season Highlights", "Week one", null, null, "<p>The best plays</p>");
        idle();
        View screen = activity.getCurrentScreen().getView();
        assertEquals("Season Highlights", text(screen, R.id.detailSubtitle));
        assertEquals("Week one", text(screen, R.id.detailCaption));
        WebView description = screen.findViewById(R.id.description);
        // The description goes through loadDataWithBaseURL, whose data the shadow keeps.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("The best plays"));
        YouTubePlayerView player = screen.findViewById(R.id.youtubePlayerView);
        View toolbar = screen.findViewById(R.id.toolbar);
        View bottomBar = activity.findViewById(R.id.bottom_bar);

        // Gravity of −9.81 along x reads as landscape. The activity asks for landscape, the player
        // goes full screen, and both the toolbar and the shell's bottom bar are hidden.
        hold(sensors, accelerometer, -SensorManager.GRAVITY_EARTH, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(player.isFullScreen());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());

        // Gravity along y reads as portrait and undoes each change made for landscape.
        hold(sensors, accelerometer, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(player.isFullScreen());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        // Leaving the video in landscape lets go of the orientation sensor and brings the bar back.
        hold(sensors, accelerometer, -SensorManager.GRAVITY_EARTH, 0);
        // While the video shows, at least one listener stays registered on the sensor manager.
        // After back, none remains and the bottom bar is visible again.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        activity.onBackPressed();
        idle();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
    }

    /**
     * Does what the system does with the commands started at the media player service.
     */
    private void deliverCommands() {
        // Idling first runs the clicks' posted work, which may start the service.
        idle();
        Intent command;
        // Each recorded start intent is popped in turn. The loop also picks up commands started
        // while earlier ones were handled, and ends when none is left.
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MediaPlayerService.class, command).create();
            }
            // startCommand with flags 0 and start id 0. The idle after each one lets the UI
            // updates it posts run before the next command.
            service.withIntent(command).startCommand(0, 0);
            idle();
        }
    }

    private static int drawn(View image) {
        // The resource id the shadow recorded for the image's drawable, compared with R.drawable
        // ids to tell play from stop.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPromotionsStreamPlaysPausesKeepsPlayingCollapsedAndStopsOnClose() {
        String stream = "https://radio.x.edu/live";
        // The stream is registered with Integer.MAX_VALUE as its duration and 0 as its preparation
        // delay. It therefore prepares at once and does not end during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // Stores a promotion of this app with one streaming audio entry, written as single-quoted
        // JSON.
        store(Promotion.class, "{'id':'pa','appId':'" + APP + "','name':'Radio','audio':[{'sourceType':'STREAMING','url':'"
                + stream + "','title':'Game Radio','subtitle':'Pregame show'}]}");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        MainActivity.launch(activity, new AppContext(ViewType.PROMOTION, "pa", Promotion.class.getName()), PromotionContentActivity.class);
        idle();
        activity.getCurrentScreen().getView().findViewById(R.id.audioContainer).performClick();
        idle();

        View player = activity.getCurrentScreen().getView();
        assertEquals("Game Radio", text(player, R.id.title));
        assertEquals("Game Radio", text(player, R.id.headerTitle));
        assertEquals("Pregame show", text(player, R.id.description));
        assertNotNull(((ImageView) player.findViewById(R.id.audioAlbumArt)).getDrawable());
        View playPause = player.findViewById(R.id.playPauseController);
        playPause.performClick();
        deliverCommands();
        // While playing, the control shows the stop icon and the live container is visible.
        assertEquals(R.drawable.ic_stop, drawn(playPause));
        assertEquals(View.VISIBLE, player.findViewById(R.id.broadcastLiveContainer).getVisibility());
        assertTrue(AudioPlayer.isPlaying());

        playPause.performClick();
        deliverCommands();
        // The second click pauses, showing the play icon and the stopped view. The third click
        // plays again.
        assertEquals(R.drawable.ic_play, drawn(playPause));
        assertEquals(View.VISIBLE, player.findViewById(R.id.broadcastStopped).getVisibility());
        playPause.performClick();
        deliverCommands();
        assertTrue(AudioPlayer.isPlaying());

        // Collapsing keeps playback going. The player moves to the shell's collapsed bar and a
        // media button appears on the promotion's toolbar.
        player.findViewById(R.id.iconCollapse).performClick();
        deliverCommands();
        View bar = activity.findViewById(R.id.collapsed_media_controller);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Game Radio", text(bar, R.id.headerTitle));
        // The promotion screen hosts its content in a child fragment under content_frame, so its
        // toolbar is looked up there.
        View promotionToolbar = activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, promotionToolbar.findViewById(R.id.toolbar_media_button).getVisibility());
        assertTrue(MediaPlayerService.isRunning());

        bar.performClick();
        idle();
        player = activity.getCurrentScreen().getView();
        // Reopening from the bar brings back a full player still showing stop, since the stream
        // never paused, and hides the bar.
        assertEquals(R.drawable.ic_stop, drawn(player.findViewById(R.id.playPauseController)));
        assertEquals(View.GONE, bar.getVisibility());
        player.findViewById(R.id.close).performClick();
        deliverCommands();
        assertEquals(View.GONE, bar.getVisibility());
        // Close stops the service and the bar stays hidden. The stop is recorded on the shadow
        // application.
        assertFalse(MediaPlayerService.isRunning());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        service.destroy();
        // Once the controller destroys the service, no session token remains.
        assertNull(MediaPlayerService.getSessionToken());
    }

    /**
     * Builds an act running from start to end, in epoch seconds, and a streaming audio, then opens
     * the player with the resource AudioUtil makes from them. It asserts the play control is
     * clickable exactly when the description is "On air", and returns the description.
     */
    private static String scheduleText(NavigationActivity activity, long start, long end, String url) {
        Act act = EndpointService.buildGson().fromJson("{'id':'a1','name':'Homecoming','epoch':" + start + ",'endEpoch':" + end + "}", Act.class);
        Audio audio = EndpointService.buildGson().fromJson("{'sourceType':'STREAMING','url':'" + url + "','title':'Radio','subtitle':'On air'}", Audio.class);
        AudioPlayer.OpenAudioPlayer(activity, new AudioUtil(act, audio, activity).generateAudioResource());
        idle();
        View player = activity.getCurrentScreen().getView();
        assertEquals(!text(player, R.id.description).equals("On air"), !player.findViewById(R.id.playPauseController).isClickable());
        return text(player, R.id.description);
    }

    @Test
    public void aBroadcastShowsWhetherItIsUpcomingLiveOrPast() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        long now = System.currentTimeMillis() / 1000;
        // Starting 3 × 86400 = 259200 s from now and lasting an hour. The expected text is built
        // with the same AudioUtil time and date formatters.
        assertEquals("Starts at " + AudioUtil.timeStringFromEpoch(now + 3 * 86400) + " on " + AudioUtil.dateStringFromEpoch(now + 3 * 86400),
                scheduleText(activity, now + 3 * 86400, now + 3 * 86400 + 3600, "https://radio.x.edu/upcoming"));
        // It ran from two hours ago to one hour ago, so it has ended and the play control is not
        // clickable.
        assertEquals("This broadcast has ended.", scheduleText(activity, now - 7200, now - 3600, "https://radio.x.edu/past"));
        // It started a minute ago and ends in an hour, so it is on air and can be played.
        assertEquals("On air", scheduleText(activity, now - 60, now + 3600, "https://radio.x.edu/on-air"));
        activity.getCurrentScreen().getView().findViewById(R.id.close).performClick();
        idle();
    }

    @Test
    public void aBroadcastReopenedAfterCollapsingGoesLiveWhenItStarts() {
        TestScheduler clock = new TestScheduler();
        // Timers on the computation scheduler now move only when the test clock is advanced. The
        // reset in finally restores the real schedulers for other tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            idle();
            // Today's broadcast, whose start has just come.
            long now = System.currentTimeMillis() / 1000;
            // A Today broadcast whose start was one second ago and whose end is an hour ahead.
            AudioResource broadcast = new AudioResource("Radio", "On air", "https://radio.x.edu/today", AudioState.Today,
                    now - 1, now + 3600, "Homecoming", null, null);
            AudioPlayer.OpenAudioPlayer(activity, broadcast);
            idle();
            activity.getCurrentScreen().getView().findViewById(R.id.iconCollapse).performClick();
            idle();
            // The same broadcast is collapsed and opened again. The check below is made on this
            // reopened player.
            AudioPlayer.OpenAudioPlayer(activity, broadcast);
            idle();

            // Five seconds of test time let the player's timer fire. The description then switches
            // to the live string and the play control becomes clickable.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle();
            View player = activity.getCurrentScreen().getView();
            assertEquals(activity.getString(R.string.audio_details_scheduled_description_live), text(player, R.id.description));
            assertTrue(player.findViewById(R.id.playPauseController).isClickable());
            player.findViewById(R.id.close).performClick();
            idle();
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
