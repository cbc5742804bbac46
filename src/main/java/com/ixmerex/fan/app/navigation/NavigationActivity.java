package com.ixmerex.fan.app.navigation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.activity.Rotatable;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.databinding.CollapsedMediaControllerBinding;
import com.ixmerex.fan.app.fragment.more.MoreFragment;
import com.ixmerex.fan.app.fragment.search.SearchFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.MediaPlayerService;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.service.RemoteLogger;

import org.parceler.Parcels;

/**
 * The app's shell: a tab bar and one NavigationFragment stack per tab. Screens are pushed onto the
 * current tab's stack with navigateToNewScreen; back pops the current stack, and at a tab's root
 * goes to Home, then leaves.
 */
public class NavigationActivity extends AppCompatActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_SCHEDULE = 1;
    public static final int TAB_TEAMS = 2;
    public static final int TAB_SEARCH = 3;
    public static final int TAB_MORE = 4;

    /**
     * The tab count comes from this array. The TAB_* constants index it, tabs and tabButtons, so a
     * new tab needs a title here and a case in createTabRoot.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_schedule, R.string.tab_teams, R.string.tab_search, R.string.tab_more};
    private static final String CURRENT_TAB = "current_tab";

    private final NavigationFragment[] tabs = new NavigationFragment[TAB_TITLES.length];
    private final TextView[] tabButtons = new TextView[TAB_TITLES.length];
    private int currentTab = TAB_HOME;
    private LinearLayout bottomBar;
    private CollapsedMediaControllerBinding collapsedMediaController;

    /**
     * The root screen of a tab.
     */
    private Fragment createTabRoot(int tab) {
        switch (tab) {
            case TAB_SCHEDULE:
                return contentScreen(new AppContext(ViewType.EVENTS));
            case TAB_TEAMS:
                return contentScreen(new AppContext(ViewType.TEAMS));
            case TAB_SEARCH:
                return new SearchFragment();
            case TAB_MORE:
                return new MoreFragment();
            case TAB_HOME:
            default:
                // A content screen without an AppContext shows Home.
                return new ContentActivity();
        }
    }

    private static Fragment contentScreen(AppContext appContext) {
        ContentActivity screen = new ContentActivity();
        Bundle arguments = new Bundle();
        arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));
        screen.setArguments(arguments);
        return screen;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_2));
        bottomBar = findViewById(R.id.bottom_bar);
        collapsedMediaController = CollapsedMediaControllerBinding.bind(findViewById(R.id.collapsed_media_controller));
        collapsedMediaController.getRoot().setOnClickListener(v -> AudioPlayer.OpenAudioPlayer(this, AudioPlayer.getAudioResource()));
        collapsedMediaController.iconCollapse.setOnClickListener(v -> AudioPlayer.OpenAudioPlayer(this, AudioPlayer.getAudioResource()));
        collapsedMediaController.close.setOnClickListener(v -> closeMediaPlayer());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Marks the stacks made in this call. Only these get a root below, because stacks restored
        // by tag keep their own screens.
        boolean[] created = new boolean[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // After recreation the FragmentManager has already restored the stacks under their
            // tags. Reusing them avoids a second set in nav_frames.
            tabs[i] = (NavigationFragment) fm.findFragmentByTag(tabTag(i));
            if (tabs[i] == null) {
                tabs[i] = new NavigationFragment();
                transaction.add(R.id.nav_frames, tabs[i], tabTag(i));
                created[i] = true;
            }
            // Buttons are views, so they are always rebuilt, one per tab in index order.
            addTabButton(i);
        }
        // Commits at once so the stacks are added before roots are pushed into them below.
        transaction.commitNow();

        for (int i = 0; i < tabs.length; i++) {
            if (created[i]) {
                tabs[i].addFragment(createTabRoot(i));
            }
        }
        // Falls back to Home on a fresh start or when no tab was saved.
        selectTab(savedInstanceState != null ? savedInstanceState.getInt(CURRENT_TAB, TAB_HOME) : TAB_HOME);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB, currentTab);
    }

    private static String tabTag(int tab) {
        // Tags run "tab0" to "tab4". Changing the format leaves restored stacks unfound and
        // creates duplicates.
        return "tab" + tab;
    }

    private void addTabButton(int tab) {
        TextView button = new TextView(this);
        button.setText(TAB_TITLES[tab]);
        button.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives every tab an equal share of the bar.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        button.setOnClickListener(v -> onTabSelected(tab));
        tabButtons[tab] = button;
        bottomBar.addView(button);
    }

    /**
     * Tapping the current tab again takes it back to its root.
     */
    private void onTabSelected(int tab) {
        if (tab == currentTab) {
            tabs[tab].resetToStart();
        }
        selectTab(tab);
    }

    /**
     * Shows the tab's stack and hides the others.
     */
    public void selectTab(int tab) {
        currentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == tab) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            tabButtons[i].setTextColor(ContextCompat.getColor(this, i == tab ? R.color.tabbar_highlight_text : R.color.tabbar_text));
            tabButtons[i].setSelected(i == tab);
        }
        // Does not throw when run after the state is saved, for example from the posted resetAll.
        transaction.commitNowAllowingStateLoss();
        // Hidden fragments stay resumed, so showing one brings no lifecycle call. The top screen
        // gets onResume by hand, but only if it is already resumed.
        Fragment top = tabs[tab].getTopFragment();
        if (top != null && top.isResumed()) {
            top.onResume();
        }
        updateOrientation();
        syncMediaButton();
    }

    /**
     * The screen on top of the current tab's stack.
     */
    public Fragment getCurrentScreen() {
        return tabs[currentTab].getTopFragment();
    }

    public <T extends MainActivity> void navigateToNewScreen(AppContext appContext, Class<T> activityClass) {
        navigateToNewScreen(appContext, activityClass, null);
    }

    /**
     * Opens a new content screen of the class for the AppContext; options, when given, become its
     * arguments (with the AppContext added).
     */
    public <T extends MainActivity> void navigateToNewScreen(AppContext appContext, Class<T> activityClass, @Nullable Bundle options) {
        T screen;
        try {
            // The class needs an accessible no-argument constructor; otherwise this throws
            // IllegalArgumentException.
            screen = activityClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot open " + activityClass.getName(), e);
        }
        // A given options bundle is used and changed as it is. An APP_CONTEXT already in it wins
        // over the appContext argument.
        Bundle arguments = options != null ? options : new Bundle();
        if (!arguments.containsKey(MainActivity.APP_CONTEXT)) {
            arguments.putParcelable(MainActivity.APP_CONTEXT, Parcels.wrap(appContext));
        }
        navigateToNewScreen(screen, arguments);
    }

    /**
     * Pushes the screen onto the current tab; a non-null bundle becomes its arguments.
     */
    public void navigateToNewScreen(Fragment screen, @Nullable Bundle arguments) {
        tabs[currentTab].addFragment(screen, arguments);
        // Orientation follows the new screen at once, not the old top.
        updateOrientation(screen);
        // Posted so it runs after the current main-thread work, when the pushed screen's view can
        // be searched.
        new Handler(Looper.getMainLooper()).post(this::syncMediaButton);
    }

    /**
     * Pushes the screen onto the given tab's stack and shows that tab; an unknown tab means the
     * current one.
     */
    public void navigateToNewScreen(Fragment screen, @Nullable Bundle arguments, int tab) {
        // An index outside the tabs, or the current tab, switches nothing.
        if (tab >= 0 && tab < tabs.length && tab != currentTab) {
            selectTab(tab);
        }
        navigateToNewScreen(screen, arguments);
    }

    /**
     * Closes the screen (or the screen that holds this fragment) by popping its tab's stack.
     */
    public void removeMe(Fragment fragment) {
        Fragment screen = fragment;
        // Walks up to the fragment that sits directly in a stack. A fragment in no stack ends at
        // null and nothing is closed.
        while (screen != null && !(screen.getParentFragment() instanceof NavigationFragment)) {
            screen = screen.getParentFragment();
        }
        if (screen == null) {
            return;
        }
        NavigationFragment stack = (NavigationFragment) screen.getParentFragment();
        stack.removeFragment(screen);
        // The pop runs on the next pass of the main looper; the uncovered screen then resumes.
        new Handler(Looper.getMainLooper()).post(() -> {
            Fragment top = stack.getTopFragment();
            if (top != null && top.isResumed()) {
                top.onResume();
            }
            updateOrientation();
            syncMediaButton();
        });
    }

    public boolean isCurrentViewRootView() {
        // One entry means the tab shows only its root; zero also counts.
        return tabs[currentTab].getBackStackCount() <= 1;
    }

    public boolean isFragmentTopOfCurrentContainer(Fragment fragment) {
        return fragment != null && tabs[currentTab].getTopFragment() == fragment;
    }

    /**
     * Takes every tab back to a fresh root screen and shows Home, for when the data behind them
     * has changed (another school, other teams). It runs once the current fragment work is done.
     */
    public void resetAll() {
        // Posted, and skipped once the activity is finishing or destroyed, since it would touch
        // fragments that are being torn down.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Home is shown first. Each stack is then rebuilt with a fresh root from
            // createTabRoot.
            selectTab(TAB_HOME);
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].resetToZero();
                tabs[i].addFragment(createTabRoot(i));
            }
        });
    }

    /**
     * Takes the current tab back to its root screen.
     */
    public void resetCurrentFrame() {
        tabs[currentTab].resetToStart();
    }

    /**
     * Brings the media player buttons of the current screen's toolbars up to date, and shows the
     * collapsed player with the audio's title while audio plays under another screen.
     */
    public void syncMediaButton() {
        Fragment screen = getCurrentScreen();
        if (screen != null && screen.getView() != null) {
            syncMediaButton(screen.getView());
        }
        // The collapsed bar shows only while audio plays, the service runs, and the current screen
        // is not the AudioPlayer itself.
        boolean collapsed = AudioPlayer.isPlaying() && MediaPlayerService.isRunning() && !(screen instanceof AudioPlayer);
        collapsedMediaController.getRoot().setVisibility(collapsed ? View.VISIBLE : View.GONE);
        // With no audio resource the title is left as it was.
        if (collapsed && AudioPlayer.getAudioResource() != null) {
            collapsedMediaController.headerTitle.setText(AudioPlayer.getAudioResource().getTitle());
        }
    }

    /**
     * The collapsed player's close: stops the audio.
     */
    private void closeMediaPlayer() {
        if (AudioPlayer.getAudioResource() != null) {
            RemoteLogger.logAudioEvent(AudioPlayer.getAudioResource().getEventName(), AudioPlayer.getAudioResource().getMediaUrl(), RemoteLogger.RemoteLogEvent.audio_close_player_tap);
        }
        // Cleared before stopService so the syncMediaButton below already hides the bar. The
        // service clears it again in onDestroy.
        MediaPlayerService.setRunning(false);
        stopService(new Intent(this, MediaPlayerService.class));
        syncMediaButton();
    }

    /**
     * Visits the whole view tree, so toolbars nested at any depth are updated.
     */
    private static void syncMediaButton(View view) {
        if (view instanceof FanxToolbar) {
            ((FanxToolbar) view).setMediaPlayerButtonState();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                syncMediaButton(group.getChildAt(i));
            }
        }
    }

    public void shouldShowBottomButtonBar(boolean show) {
        bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateOrientation() {
        updateOrientation(getCurrentScreen());
    }

    /**
     * Only Rotatable screens turn with the device.
     */
    private void updateOrientation(Fragment screen) {
        // Any other screen, including none, is locked to portrait.
        setRequestedOrientation(screen instanceof Rotatable
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // The tab's stack handles back first. Otherwise a non-Home tab goes to Home, and only Home
        // at its root leaves the activity.
        if (tabs[currentTab].onBackPressed()) {
            updateOrientation();
            new Handler(Looper.getMainLooper()).post(this::syncMediaButton);
        } else if (currentTab != TAB_HOME) {
            selectTab(TAB_HOME);
        } else {
            super.onBackPressed();
        }
    }
}
