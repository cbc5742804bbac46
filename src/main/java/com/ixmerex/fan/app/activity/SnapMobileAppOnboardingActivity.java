/*
 * Runs the onboarding flow where the user enters a code, confirms it, picks teams and then
 * affiliations before landing in the main app. Each step is a fragment placed into one content
 * container by doState, which also sets the two bottom buttons; doNextStage and doPreviousStep
 * move currentState forward or back from those buttons and from Back. Confirming a code swaps the
 * app id through SwapAppIdUtils while the progress bar blocks both buttons. onCreate shows code
 * entry at once, and doFinalSetup may queue a delayed repeat of that for a splash delay.
 * endTextOnClick records completion in shared preferences and opens the main screen or returns to
 * the app switcher.
 */
package com.ixmerex.fan.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.databinding.ActivitySnapMobileAppOnboardingBinding;
import com.ixmerex.fan.app.fragment.SegmentFragment;
import com.ixmerex.fan.app.fragment.snap_mobile_app.SnapMobileAppCodeEntryFragment;
import com.ixmerex.fan.app.fragment.snap_mobile_app.SnapMobileAppRaiseCodeConfirmationFragment;
import com.ixmerex.fan.app.fragment.snap_mobile_app.SnapMobileAppSnapCodeConfirmFragment;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.model.SegmentManager;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.NoLongerSupportedUtils;
import com.ixmerex.fan.app.utils.PermissionsUtil;
import com.ixmerex.fan.app.utils.SwapAppIdUtils;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.RaiseCodeValidationCallback;
import com.ixmerex.fan.service.aws.SnapCodeValidationCallback;
import com.google.common.base.Strings;
import com.onesignal.OneSignal;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class SnapMobileAppOnboardingActivity extends AppCompatActivity {

    /**
     * Written false once onboarding completes.
     */
    private static final String FIRST_LOAD = "first_load";
    public static final String FROM_APP_SWITCHER = "from_app_switcher";
    /**
     * Request code passed with the location permission batch in askForPermissions.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1000;
    public static final String RAISE_CODE_ONLY = "raise_code_only";
    /**
     * An arena count equal to this marks the app as single-venue and pins that arena as the
     * selected one.
     */
    private static final int SINGLE_VENUE = 1;

    // SMA Onboarding States
    private static final int STATE_CHOSE_AFFILIATIONS = 103;
    /**
     * The states run in numeric order 100, 101, 102, 103, 104 from code entry to finish; teams and
     * affiliations may be skipped when their segments are empty.
     */
    private static final int STATE_CHOSE_TEAMS = 102;
    private static final int STATE_CONFIRM_CODE = 101;
    private static final int STATE_ENTER_CODE = 100;
    private static final int STATE_FINISH = 104;
    /**
     * Holds the completion time in seconds since the epoch, compared in doFinalSetup against the
     * school's reset request date.
     */
    private static final String lastOnboardingDateKey = "last_onboarding_date";
    private SegmentFragment affiliationsFragment;
    private ActivitySnapMobileAppOnboardingBinding binding;
    private SnapMobileAppRaiseCodeConfirmationFragment confirmRaiseCodeFragment;
    private SnapMobileAppSnapCodeConfirmFragment confirmSnapCodeFragment;
    /**
     * Read by the button handlers and Back to decide the next or previous step; doState and
     * finishSplash write it.
     */
    private int currentState;
    private SnapMobileAppCodeEntryFragment enterCodeFragment;

    private boolean isOnboardingFinished = false;
    private boolean isFromPermissionDialogFragment = false;
    private RaiseCodeValidationCallback.RaiseCodeValidationData raiseCodeValidationData;
    private long splashCreateTime;
    /**
     * Stays zero unless the splash delay string resource is non-empty; zero means no delayed
     * callback is queued.
     */
    private long splashDelay = 0;
    private School school;
    private SnapCodeValidationCallback.SnapCodeValidationData snapCodeValidationData;
    @Inject
    SharedPreferences sharedPreferences;
    private SwapAppIdUtils swapAppIdUtils;
    private SegmentFragment teamsFragment;
    /**
     * Created on the main thread in the field initializer, so posted runnables run on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    /**
     * Starts at -1, so askForPermissions does nothing until this becomes 0.
     */
    private int selectedPage = -1;
    private boolean askedForPermission = false;

    private boolean isFromAppSwitcher = false;

    private String welcomeViewedKey;
    private boolean isFromRaiseCode = false;
    private boolean isRaiseCodeOnly = false;

    /**
     * ALL_LOCATIONS is the value stored when no single arena is pinned.
     */
    private void clearSelectedArena() {
        sharedPreferences.edit().putString("selectedArena", "ALL_LOCATIONS").apply();
    }

    /**
     * onCreate runs this before doFinalSetup, so the venue choice written there is kept.
     */
    private void continueApp() {
        clearSelectedArena();
        finishSplash(false);
    }

    /**
     * Pins the arena for single-venue apps, works out whether the welcome was seen, and may queue
     * one delayed finishSplash so code entry reappears once the splash delay has run out.
     */
    private void doFinalSetup() {
        final School school = App.dataService().fetchSchool();
        List<Arena> arenas = App.dataService().fetchAllArenas("name", Sort.ASCENDING);
        // An empty arena list also counts as multi-venue, since only a size of exactly one is
        // single.
        App.setIsMultiVenue(arenas.size() != SINGLE_VENUE);
        // With one arena its id replaces the ALL_LOCATIONS value continueApp just wrote.
        if (arenas.size() == SINGLE_VENUE) {
            sharedPreferences.edit().putString("selectedArena", arenas.get(0).getId()).apply();
        }

        boolean welcomeViewed = sharedPreferences.getBoolean(welcomeViewedKey, false);
        long lastOnboardingDate = sharedPreferences.getLong(lastOnboardingDateKey, 0L);
        // A nonzero reset request date newer than the last onboarding forces welcomeViewed false. The
        // stored date is in seconds (endTextOnClick divides by 1000), so the reset date must use
        // the same unit.
        if(school.getResetOnboardingRequestDate() != null && school.getResetOnboardingRequestDate() != 0L) {
            if(lastOnboardingDate < school.getResetOnboardingRequestDate()) {
                welcomeViewed = false;
            }
        }

        // Remaining splash time: for a delay of 2000 ms where 300 ms passed since onCreate, delay
        // is 1700 and the callback runs 1700 ms later; if 2500 ms passed, delay is negative and
        // nothing is queued.
        long delay;
        if (splashDelay == 0) {
            delay = 0;
        } else {
            delay = splashDelay - (System.currentTimeMillis() - splashCreateTime);
        }

        // When no callback is queued, nothing more happens here because continueApp already showed
        // code entry.
        if (delay > 0) {
            final boolean finalWelcomeViewed = welcomeViewed;
            Timber.d(String.format("Queueing delayed handler. %s %d", finalWelcomeViewed, delay));
            // The handler is bound to the main thread's looper, so finishSplash runs on the UI
            // thread; doState and onDestroy remove the callback.
            handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            finishSplash(finalWelcomeViewed);
                        }
                    },
                    delay
            );
        } else {
            Timber.d(String.format("Finishing synchronously. %s %d", welcomeViewed, delay));
        }
    }

    /**
     * Shows the fragment and buttons for the given state, building the teams and affiliations
     * fragments on first use and jumping ahead when one has nothing to show.
     */
    private void doState(int state) {
        // The user has moved on, so a pending splash callback must not reset the flow.
        handler.removeCallbacksAndMessages(null);
        switch (state) {
            case STATE_ENTER_CODE: {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content, enterCodeFragment);
                ft.commit();
                binding.primaryBtn.setVisibility(View.GONE);
                binding.secondaryBtn.setVisibility(View.GONE);
                break;
            }
            case STATE_CONFIRM_CODE: {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // A raise code confirms in its own fragment with both buttons hidden; a snap code
                // offers confirm and start over.
                if (isFromRaiseCode) {
                    ft.replace(R.id.content, confirmRaiseCodeFragment);
                    binding.primaryBtn.setVisibility(View.GONE);
                    binding.secondaryBtn.setVisibility(View.GONE);
                } else {
                    ft.replace(R.id.content, confirmSnapCodeFragment);
                    binding.primaryBtn.setVisibility(View.VISIBLE);
                    binding.primaryBtn.setText(R.string.confirm_caps);
                    binding.secondaryBtn.setVisibility(View.VISIBLE);
                    binding.secondaryBtn.setText(R.string.start_over_caps);
                }
                ft.commit();
                break;
            }
            case STATE_CHOSE_TEAMS: {
                // Raise code onboarding skips team and affiliation picks and completes directly.
                if (isFromRaiseCode) {
                    endTextOnClick();
                } else {
                    // The fragment is cached, so going back and forward keeps the user's choices
                    // instead of rebuilding the segment.
                    if (teamsFragment == null) {
                        SegmentManager segmentManager = new SegmentManager(this);
                        Segment teamSegment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.EVENT_TYPES, false);
                        if (!teamSegment.isEmpty()) {
                            // Every team starts unselected, so doNextStage blocks until the user
                            // picks one.
                            for (int i = 0; i < teamSegment.getSegmentItems().size(); i++) {
                                teamSegment.getSegmentItems().get(i).setSelected(false);
                            }
                            teamsFragment = SegmentFragment.newInstance(teamSegment, true);
                        }
                    }
                    // When no teams exist, this step is skipped, as the affiliations step is.
                    if (teamsFragment == null) {
                        // The nested call sets currentState to the affiliations state or finishes,
                        // so returning here skips the assignment at the end.
                        doState(STATE_CHOSE_AFFILIATIONS);
                        return;
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content, teamsFragment);
                    ft.commit();
                    binding.primaryBtn.setVisibility(View.VISIBLE);
                    binding.primaryBtn.setText(R.string.continue_caps);
                    binding.secondaryBtn.setVisibility(View.GONE);
                }
                break;
            }
            case STATE_CHOSE_AFFILIATIONS: {
                // Built once and cached, like the teams fragment.
                if (affiliationsFragment == null) {
                    SegmentManager segmentManager = new SegmentManager(this);
                    Segment demographicSegment = segmentManager.buildSegmentsFor(UiUtil.SegmentType.DEMOGRAPHICS, false);
                    if (!demographicSegment.isEmpty()) {
                        affiliationsFragment = SegmentFragment.newInstance(demographicSegment, true);
                    }
                }
                if (affiliationsFragment != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content, affiliationsFragment);
                    ft.commit();
                    binding.primaryBtn.setVisibility(View.VISIBLE);
                    binding.primaryBtn.setText(R.string.go_to_app_caps);
                    binding.secondaryBtn.setVisibility(View.GONE);
                } else {
                    // With no demographic segment the flow completes right away.
                    endTextOnClick();
                }
                break;
            }
            case STATE_FINISH: {
                endTextOnClick();
                break;
            }
        }
        // Recorded after the switch so a state that ends onboarding still leaves currentState set
        // to it.
        currentState = state;
    }

    /**
     * The welcomeViewed argument is not used. This always shows code entry and hides the primary
     * button.
     */
    private void finishSplash(boolean welcomeViewed) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, enterCodeFragment);
        ft.commit();
        binding.primaryBtn.setVisibility(View.GONE);
        // Resets the flow to its first step, so a late call discards any progress in later steps.
        currentState = STATE_ENTER_CODE;
    }

    private void setupButtons() {
        // The primary button advances; in the confirm state it first switches the app to the
        // chosen school and moves on only if that succeeds.
        binding.primaryBtn.setOnClickListener(view -> {
            // A visible progress bar means a swap is running, so taps on either button are ignored
            // until it is hidden.
            if (binding.progressBar.getVisibility() != View.VISIBLE) {
                if (currentState == STATE_CONFIRM_CODE) {
                    if (snapCodeValidationData != null) {
                        confirmSnapCodeFragment.shouldShowCantLoadError(false);
                    }

                    // On failure the confirm step stays shown with the can't-load error and the
                    // progress bar hidden; on success the flow advances to team selection.
                    swapAppIdUtils.setHighLevelCallback(new SwapAppIdUtils.SwapAppIdCallback() {
                        @Override
                        public void onFailure() {
                            if (snapCodeValidationData != null) {
                                confirmSnapCodeFragment.shouldShowCantLoadError(true);
                            }
                            shouldShowProgressBar(false);
                        }

                        @Override
                        public void onSuccess() {
                            shouldShowProgressBar(false);
                            doNextStage();
                        }
                    });
                    // Uses the school id from the snap code validation stored by
                    // setSnapCodeValidationData.
                    swapAppIdUtils.doSwap(snapCodeValidationData.schoolId);
                    shouldShowProgressBar(true);
                } else {
                    doNextStage();
                }
            }
        });
        // The secondary button acts as Back, which in the snap confirm state means start over.
        binding.secondaryBtn.setOnClickListener(view -> {
            if (binding.progressBar.getVisibility() != View.VISIBLE) {
                doPreviousStep();
            }
        });
    }

    private void setupFragments() {
        enterCodeFragment = new SnapMobileAppCodeEntryFragment();
        enterCodeFragment.setRaiseCodeOnly(isRaiseCodeOnly);
        enterCodeFragment.setFromAppSwitcher(isFromAppSwitcher);
        confirmSnapCodeFragment = new SnapMobileAppSnapCodeConfirmFragment();
        confirmRaiseCodeFragment = new SnapMobileAppRaiseCodeConfirmationFragment();
    }

    public void askForPermissions() {
        // Runs once per activity instance; askedForPermission stays true after the first pass even
        // when nothing was requested.
        if (selectedPage == 0 && !askedForPermission) {
            List<String> permissionsRequested = new ArrayList<>();

            // Each permission is requested at most once per install, tracked by a stored flag, and
            // only when not already granted.
            if (!PermissionsUtil.hasPermissionBeenAsked(this, "location_permission_asked") && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequested.add(Manifest.permission.ACCESS_FINE_LOCATION);
                PermissionsUtil.markPermissionAsked(this, "location_permission_asked");
            }

            if (!PermissionsUtil.hasPermissionBeenAsked(this, "push_permission_asked") && ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Notification permission is requested through OneSignal rather than the
                // requestPermissions batch below, so its result does not reach
                // onRequestPermissionsResult.
                OneSignal.promptForPushNotifications();
                PermissionsUtil.markPermissionAsked(this, "push_permission_asked");
            }

            askedForPermission = true;

            // Only location goes into this batch, so the result handler sees at most the location
            // permission from here.
            if(permissionsRequested.size() > 0) {
                ActivityCompat.requestPermissions(this, permissionsRequested.toArray(new String[permissionsRequested.size()]), LOCATION_PERMISSION_REQUEST);
            }
        }
    }

    public void doNextStage() {
        // No case for the finish state, so advancing from there does nothing.
        switch (currentState) {
            case STATE_ENTER_CODE: {
                doState(STATE_CONFIRM_CODE);
                break;
            }
            case STATE_CONFIRM_CODE: {
                doState(STATE_CHOSE_TEAMS);
                break;
            }
            case STATE_CHOSE_TEAMS: {
                // Advancing needs at least one selected item; otherwise the fragment shows its
                // can't-swipe feedback and the state stays.
                if (teamsFragment.hasSelectedItem()) {
                    doState(STATE_CHOSE_AFFILIATIONS);
                } else {
                    teamsFragment.doCantSwipe();
                }
                break;
            }
            case STATE_CHOSE_AFFILIATIONS: {
                // Same rule for affiliations: a pick is needed before onboarding can finish.
                if (affiliationsFragment.hasSelectedItem()) {
                    doState(STATE_FINISH);
                } else {
                    affiliationsFragment.doCantSwipe();
                }
                break;
            }
        }
    }

    public void doPreviousStep() {
        switch (currentState) {
            case STATE_ENTER_CODE: {
                // Back from the first step leaves the activity.
                finish();
                break;
            }
            case STATE_CONFIRM_CODE: {
                // Starting over drops both code results so the confirm screens cannot show stale
                // data.
                snapCodeValidationData = null;
                raiseCodeValidationData = null;
                doState(STATE_ENTER_CODE);
                break;
            }
            case STATE_CHOSE_TEAMS: {
                doState(STATE_CONFIRM_CODE);
                break;
            }
            case STATE_CHOSE_AFFILIATIONS: {
                // If the teams step was skipped for lack of teams, Back returns to code
                // confirmation.
                doState(teamsFragment == null ? STATE_CONFIRM_CODE : STATE_CHOSE_TEAMS);
                break;
            }
        }
    }

    public void endTextOnClick() {
        // The key is read from a string resource here; until this runs the field is null.
        welcomeViewedKey = getResources().getString(R.string.welcome_viewed);
        sharedPreferences.edit().putBoolean(welcomeViewedKey, true).commit();
        sharedPreferences.edit().putBoolean(FIRST_LOAD, false).commit();

        SharedPreferences smaSchoolListInfo = getSharedPreferences(
                "sma_school_list_info", Context.MODE_PRIVATE);
        // A copy is edited because the set returned by SharedPreferences must not be modified in
        // place.
        Set<String> schoolList = smaSchoolListInfo.getStringSet("sma_school_list", new HashSet<>());
        // Adds the current app id to the stored list; the set ignores an id that is already
        // listed.
        Set<String> tempSchoolList = new HashSet<>(schoolList);
        tempSchoolList.add(App.getCurrentAppId());
        smaSchoolListInfo.edit().putStringSet("sma_school_list", tempSchoolList).commit();

        // From the app switcher, other screens are told to reset and this activity closes;
        // otherwise the main navigation screen is opened.
        if (isFromAppSwitcher) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reset_views"));
            this.finish();
        } else {
            startActivity(new Intent(this, NavigationActivity.class));
        }
        // Increments the stored launch count used by NoLongerSupportedUtils by one.
        NoLongerSupportedUtils.setNotSupportedLaunchCount(this, NoLongerSupportedUtils.getNotSupportedLaunchCount(this) + 1);

        finish();
        // Milliseconds divided by 1000 gives whole seconds, for example 1700000000123 ms becomes
        // 1700000000.
        long lastOnboarding = System.currentTimeMillis() / 1000L;
        sharedPreferences.edit().putLong(lastOnboardingDateKey, lastOnboarding).commit();
    }

    public RaiseCodeValidationCallback.RaiseCodeValidationData getRaiseCodeValidationData() {
        return raiseCodeValidationData;
    }

    public SnapCodeValidationCallback.SnapCodeValidationData getSnapCodeValidationData() {
        return snapCodeValidationData;
    }

    public boolean isProgressBarShowing() {
        return binding.progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        doPreviousStep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RemoteLogger.logGeneralPageView();

        // The layout is inflated and set before anything else so later steps can use binding.
        binding = ActivitySnapMobileAppOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Injection must run before any use of sharedPreferences, which happens later in this
        // method.
        MainApplication.component().inject(this);

        isFromAppSwitcher = getIntent().getBooleanExtra(FROM_APP_SWITCHER, false);
        isRaiseCodeOnly = getIntent().getBooleanExtra(RAISE_CODE_ONLY, false);
        // Start time for the splash delay arithmetic in doFinalSetup.
        splashCreateTime = System.currentTimeMillis();

        String splashDelayString = getString(R.string.splash_screen_delay);
        // An empty resource leaves splashDelay at zero; a non-numeric value makes parseLong throw
        // NumberFormatException.
        if (!Strings.isNullOrEmpty(splashDelayString)) {
            splashDelay = Long.parseLong(splashDelayString);
        }

        getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar_splash));

        // Preference defaults are written only while the welcome has not been marked viewed.
        if (!sharedPreferences.contains(welcomeViewedKey) || !sharedPreferences.getBoolean(welcomeViewedKey, false)) {
            PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        }
        // This second color call replaces the splash color set a few lines above.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_2));
        school = App.dataService().fetchSchool();
        swapAppIdUtils = new SwapAppIdUtils(this);
        setupButtons();
        // Fragments are built after the intent extras are read, since code entry gets those flags,
        // and before continueApp, which shows that fragment.
        setupFragments();
        // continueApp shows code entry at once; doFinalSetup then decides whether the splash delay
        // calls finishSplash again.
        continueApp();
        doFinalSetup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending splash callback so it cannot touch fragments after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        // Location updates and geofencing are stopped while the activity is not in the foreground
        // and restarted in onResume.
        super.onPause();

        ((MainApplication) getApplication()).stopLocationUpdates();
        ((MainApplication) getApplication()).stopGeofencing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each returned permission is handled on its own; grant results are looked up by name
        // rather than by position.
        for (String permission : permissions) {
            switch (permission) {
                case android.Manifest.permission.ACCESS_FINE_LOCATION: {
                    // A granted location permission lets the app check at once whether the device
                    // is inside a known geofence.
                    if (UiUtil.isPermissionGranted(permissions, grantResults, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ((MainApplication) getApplication()).checkInsideOfExistingGeofences();
                        Timber.i("Location permissions granted.");
                    } else {
                        Timber.i("Location permissions are NOT granted.");
                    }
                    break;
                }
                case android.Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    if (UiUtil.isPermissionGranted(permissions, grantResults, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Timber.i("Storage permissions granted.");
                    } else {
                        Timber.i("Storage permissions are NOT granted.");
                    }

                    // Whatever the storage result, the flow is reset to code entry and the arena
                    // choice is cleared.
                    continueApp();
                    break;
                }
                default: {
                    Timber.i("Unexpected permission requested: %s", permission);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When returning from a permission dialog, the flag is cleared once and location updates
        // are not restarted for that resume.
        if (isFromPermissionDialogFragment) {
            isFromPermissionDialogFragment = false;
        } else {
            ((MainApplication) getApplication()).startLocationUpdates();
            ((MainApplication) getApplication()).startGeofencing();
        }
    }

    public void setFromRaiseCode(boolean fromRaiseCode) {
        isFromRaiseCode = fromRaiseCode;
    }

    public void setRaiseCodeValidationData(RaiseCodeValidationCallback.RaiseCodeValidationData raiseCodeValidationData) {
        this.raiseCodeValidationData = raiseCodeValidationData;
    }

    public void setSnapCodeValidationData(SnapCodeValidationCallback.SnapCodeValidationData snapCodeValidationData) {
        this.snapCodeValidationData = snapCodeValidationData;
    }

    /**
     * Any visibility other than VISIBLE unblocks the buttons, so hiding uses GONE.
     */
    public void shouldShowProgressBar(boolean should) {
        if (should) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }
    }
}
