/*
 * Tests the bottom-tab shell of NavigationActivity. Each tab keeps its own stack of screens, and
 * pushing a screen shows the up arrow and its title. Back pops the pushed screen, and resetAll
 * rebuilds every tab from a new root with Home selected.
 */
package com.ixmerex.fan.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.HomeHostFragment;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationShellTest {

    private NavigationActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the bottom bar's child at that index, so the TAB_ constants are taken to match the
     * button positions.
     */
    private void tapTab(int tab) {
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(tab).performClick();
        idle();
    }

    private boolean upArrowShown() {
        // The up arrow counts as shown when the action bar's DISPLAY_HOME_AS_UP option bit is set.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void eachTabKeepsItsStackAndBackPopsThePushedScreen() {
        // At start the Home tab's root is a ContentActivity fragment that hosts HomeHostFragment.
        Fragment home = activity.getCurrentScreen();
        assertTrue(home instanceof ContentActivity);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeHostFragment);
        assertTrue(activity.isCurrentViewRootView());
        assertFalse(upArrowShown());

        // News is pushed onto the Home tab's stack.
        MainActivity.launch(activity, new AppContext(ViewType.NEWS), ContentActivity.class);
        idle();
        Fragment news = activity.getCurrentScreen();
        assertNotSame(home, news);
        assertFalse(activity.isCurrentViewRootView());
        assertTrue(upArrowShown());
        assertEquals("News", activity.getSupportActionBar().getTitle());

        // Switching to Schedule shows that tab's root. Coming back to Home finds News still on
        // top, the same instance as before.
        tapTab(NavigationActivity.TAB_SCHEDULE);
        assertTrue(activity.isCurrentViewRootView());
        tapTab(NavigationActivity.TAB_HOME);
        assertSame(news, activity.getCurrentScreen());

        activity.onBackPressed();
        idle();
        assertSame(home, activity.getCurrentScreen());
        assertTrue(activity.isCurrentViewRootView());
    }

    @Test
    public void resetAllTakesEveryTabBackToAFreshRootAndShowsHome() {
        // No idle here; tapTab idles right after.
        MainActivity.launch(activity, new AppContext(ViewType.NEWS), ContentActivity.class);
        tapTab(NavigationActivity.TAB_SCHEDULE);
        MainActivity.launch(activity, new AppContext(ViewType.EVENTS), ContentActivity.class);
        idle();
        // The current screen's parent is the Schedule tab's NavigationFragment. With one screen
        // pushed, the one just below the top is index 0, the root.
        NavigationFragment schedule = (NavigationFragment) activity.getCurrentScreen().getParentFragment();
        Fragment oldScheduleRoot = schedule.getFragmentAtIndex(0);
        assertSame(schedule.getOneFromTopFragment(), oldScheduleRoot);

        activity.resetAll();
        idle();

        assertTrue(activity.getCurrentScreen().getChildFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeHostFragment);
        assertTrue(activity.isCurrentViewRootView());
        tapTab(NavigationActivity.TAB_SCHEDULE);
        assertTrue(activity.isCurrentViewRootView());
        // After the reset, Schedule opens at a root that is a new instance, not the old one.
        assertNotSame(oldScheduleRoot, activity.getCurrentScreen());
    }
}
