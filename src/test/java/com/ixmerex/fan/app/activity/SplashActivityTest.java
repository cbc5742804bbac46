/*
 * Checks where the splash sends each kind of start. A new user goes to onboarding after the school
 * loads, and a returning user goes to NavigationActivity both online and offline. Offline with
 * nothing stored shows the no-data view, and a school marked out of service opens
 * NotInServiceActivity. Being offline is simulated by clearing the active network on the shadow
 * ConnectivityManager, and each test awaits the started activity or view because loading runs in
 * the background.
 */
package com.ixmerex.fan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.backend.BackendStandIn;
import com.ixmerex.fan.service.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void sample() throws IOException {
        BackendStandIn.copySample(backend.folder);
    }

    private static Context context() {
        // The Robolectric application is shared with every activity built in the same test.
        // Preferences and network state set here are therefore what the splash sees.
        return RuntimeEnvironment.getApplication();
    }

    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash takes the offline paths.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static Intent startsNext(SplashActivity splash) {
        // Waits for the splash to start an activity, then consumes that intent from the shadow's
        // queue.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aNewUserSeesTheSchoolLoadThenTheCodeEntry() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = startsNext(splash);
        assertEquals(SnapMobileAppOnboardingActivity.class.getName(), next.getComponent().getClassName());
        // By the time onboarding starts, the data service already holds the loaded school.
        assertEquals("demo-university", App.dataService().fetchSchool().getId());
        assertEquals(splash.getString(R.string.almost_there), ((TextView) splash.findViewById(R.id.progress_messages)).getText().toString());
        assertEquals(View.VISIBLE, ((ImageView) splash.findViewById(R.id.img1)).getVisibility());
        // The school's logo comes from the stand-in (Picasso delivers its loads after a delay).
        Backend.await(() -> {
            // Each poll advances the main looper's clock by 50 ms, so loads posted with a delay
            // are delivered. A plain idle would leave them queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ImageView) splash.findViewById(R.id.img1)).getDrawable() != null;
        });
    }

    @Test
    public void aReturningUserGoesToTheShellAndOfflineStartsFromStoredData() {
        // commit() writes synchronously, so the flag is stored before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("welcome_viewed", true).commit();
        SplashActivity online = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), startsNext(online).getComponent().getClassName());

        // The online splash above has already run in this test. The offline one is expected to
        // start from the data it left behind.
        offline();
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), startsNext(offline).getComponent().getClassName());
    }

    @Test
    public void offlineWithNoStoredDataShowsTheNoConnectionView() {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> splash.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // With neither a network nor stored data, the splash starts no activity.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
    }

    @Test
    public void aSchoolOutOfServiceOpensTheNotInServiceScreen() throws Exception {
        // A status file marking the school out of service is written before the splash starts.
        Files.writeString(backend.folder.resolve("demo-university").resolve("status.json"), "{\"inService\":false}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NotInServiceActivity.class.getName(), startsNext(splash).getComponent().getClassName());
    }
}
