package com.ixmerex.fan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class VideoAndAudioTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Holds the device so that gravity pulls along x (landscape) or y (portrait).
     */
    private static void hold(SensorManager sensors, Sensor accelerometer, float x, float y) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 0})
                .setTimestamp(System.nanoTime()).build());
        idle();
    }

    @Test
    public void aVideoShowsItsTextAndTurnsFullScreenInLandscape() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        idle();

        YouTubeFragment.launch(activity, "M7lc1UVf-VE", "Season Highlights", "Week one", null, null, "<p>The best plays</p>");
        idle();
        View screen = activity.getCurrentScreen().getView();
        assertEquals("Season Highlights", text(screen, R.id.detailSubtitle));
        assertEquals("Week one", text(screen, R.id.detailCaption));
        WebView description = screen.findViewById(R.id.description);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("The best plays"));
        YouTubePlayerView player = screen.findViewById(R.id.youtubePlayerView);
        View toolbar = screen.findViewById(R.id.toolbar);
        View bottomBar = activity.findViewById(R.id.bottom_bar);

        hold(sensors, accelerometer, -SensorManager.GRAVITY_EARTH, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(player.isFullScreen());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());

        hold(sensors, accelerometer, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(player.isFullScreen());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
    }
}
