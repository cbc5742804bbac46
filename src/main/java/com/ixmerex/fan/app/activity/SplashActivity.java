/*
 * Runs the launch screen: it loads configuration data, then sends the user to the home navigation
 * screen or onboarding, or shows a no-connection view. onResume starts the flow each time. Offline
 * it goes straight to continueApp. Online it first fetches service status with a callback that is
 * given this activity. continueApp runs a first round of AwsCallManager calls for school and API
 * configuration. That round's success starts a second round, whose call list depends on the
 * school's enabled features and which reports to this activity's own callback methods. Success,
 * failure and offline paths all reach doFinalSetup. It checks the stored school and arenas, then
 * finishes once any remaining splash delay has passed.
 */
package com.ixmerex.fan.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.databinding.ActivitySplashBinding;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.PicassoUtil;
import com.ixmerex.fan.app.utils.SwapAppIdUtils;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.FetchVersionCallback;
import com.ixmerex.fan.service.FetchVersionService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.status.FetchStatusCallback;
import com.ixmerex.fan.service.status.FetchStatusService;
import com.google.common.base.Strings;

import io.realm.Sort;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity implements AwsCallManager.CallManagerCallback {

  /**
   * Preference key read with a default of true, so an absent value counts as a first load and adds
   * the extra calls at the end of the second round.
   */
  private static final String FIRST_LOAD = "first_load";
  /**
   * With exactly this many arenas, that arena's id is stored as the selected arena and the app is
   * flagged as single-venue.
   */
  private static final int SINGLE_VENUE = 1;
  /**
   * Preference key for the time of the last onboarding; a missing value reads as 0, so any nonzero
   * reset date from the school forces onboarding again.
   */
  private static final String lastOnboardingDateKey = "last_onboarding_date";
  @Inject
  FetchVersionService fetchVersionService;
  @Inject
  SharedPreferences sharedPreferences;
  @Inject
  FetchStatusService fetchStatusService;
  private boolean isOnboardingFinished = false;
  private AwsCallManager callManager;
  private Animation in;
  private Animation out;
  /**
   * Wall-clock milliseconds at onCreate, subtracted from splashDelay so that setup time counts
   * toward the minimum splash time.
   */
  private long splashCreateTime;
  /**
   * Minimum splash time in milliseconds from a string resource; 0 means finish as soon as setup is
   * done.
   */
  private long splashDelay = 0;
  private String welcomeViewedKey;
  private School school;
  /**
   * Holds the delayed finishSplash post; onPause clears every callback and message on it.
   */
  private final Handler handler = new Handler();

  private ActivitySplashBinding binding;


  /**
   * Copies the text in the "UPDATE_MESSAGE" extra to the progress label, but only for the
   * "DATALOAD_STATUS" action (case ignored).
   */
  private BroadcastReceiver updateState = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equalsIgnoreCase("DATALOAD_STATUS")) {
        String state = intent.getStringExtra("UPDATE_MESSAGE");
        binding.progressMessages.setText(state);
      }
    }
  };

  public void doVersionCheck() {
    fetchVersionService.getVersion(new FetchVersionCallback(this));
  }

  /**
   * Runs the final setup on any broadcast it receives, whatever the intent holds.
   */
  private BroadcastReceiver success = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      doFinalSetup();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    RemoteLogger.logPageView(RemoteLogger.Page.splash_page);
    RemoteLogger.logGeneralPageView();
    binding = ActivitySplashBinding.inflate(LayoutInflater.from(this));
    setContentView(binding.getRoot());

    // Must run before the sharedPreferences check below, which reads the injected field.
    MainApplication.component().inject(this);

    splashCreateTime = System.currentTimeMillis();

    // An empty or missing resource leaves splashDelay at 0; a non-numeric value makes parseLong
    // throw NumberFormatException here.
    final String delay = getString(R.string.splash_screen_delay);
    if (!Strings.isNullOrEmpty(delay)) {
      splashDelay = Long.parseLong(delay);
    }

    getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar_splash));

    welcomeViewedKey = getResources().getString(R.string.welcome_viewed);
    // Preference defaults are applied only until the welcome flag is set; with readAgain false,
    // Android skips this if the defaults were read before.
    if (!sharedPreferences.contains(welcomeViewedKey) || !sharedPreferences.getBoolean(welcomeViewedKey, false)) {
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    }

    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_2));
    callManager = new AwsCallManager(MainApplication.getAppContext());
    // May be null until the first call round stores a school; onSuccess of that round reads it
    // again.
    school = App.dataService().fetchSchool();
    setupImages();
  }

  private void clearSelectedArena() {
    // Resets any earlier arena choice; doFinalSetup replaces it with the sole arena's id when
    // exactly one arena exists.
    sharedPreferences.edit().putString("selectedArena", "ALL_LOCATIONS").apply();
  }

  private void continueApp() {
    clearSelectedArena();
    // The splash is shown before the setup runs, since offline doFinalSetup may show the
    // no-connection view at once.
    binding.splashBackground.setVisibility(View.VISIBLE);
    binding.noData.setVisibility(View.GONE);
    // Offline skips both call rounds and decides from whatever data is already stored.
    if (App.isConnected(getApplicationContext())) {
      doAwsCalls();
    } else {
      doFinalSetup();
    }
  }


  /**
   * Runs after the second round succeeds. It starts the theme, analytics, push and VenueNext
   * services from stored keys; each one is guarded, so a missing key skips only that service. It
   * then ends in doFinalSetup.
   */
  private void callsFinished() {
    binding.progressMessages.setText(getString(R.string.almost_there));
    Cue cue = App.dataService().fetchCueConfig();
    if (cue != null) {
      ((MainApplication) getApplication()).fetchCueTheme(cue.getApiKey());
    }

    // Analytics starts whenever built-in keys exist; OneSignal also needs a non-empty key.
    ApiKeys builtInApiKeys = App.dataService().fetchApiKeysForBuiltInId();
    if (builtInApiKeys != null) {
      MainApplication.initAnalytics(getApplicationContext());

      if (!Strings.isNullOrEmpty(builtInApiKeys.getOneSignal())) {
        MainApplication.initOneSignal(getApplicationContext(), builtInApiKeys.getOneSignal());
      }
    }

    ApiKeys apiKeys = App.dataService().fetchApiKeys();
    // VenueNext needs stored keys, a school, a VenueNext key and the feature flag, all four.
    if (apiKeys != null && school != null && apiKeys.getVenueNext() != null && EnabledFeaturesUtil.isVenueNextEnabled(school)) {
      ((MainApplication) getApplication()).initVenueNext(apiKeys.getVenueNext());
    }

    doFinalSetup();
  }

  /**
   * First round: three configuration calls. Its callback chains the second round on success; a
   * failure goes straight to final setup and skips callsFinished.
   */
  private void doAwsCalls() {
    callManager.addCall("school configuration");
    callManager.addCall("api configuration");
    callManager.addCall("api configurations");

    callManager.doCalls(new AwsCallManager.CallManagerCallback() {

      @Override
      public void onFailure(String msgOut) {
        doFinalSetup();
      }

      @Override
      public void onSuccess() {
        // When a mobile-app token arrives it is set as the services key, and a new manager is
        // built after that, so the second round runs on a fresh instance rather than the first
        // round's one.
        ApiKeys apiKeys = App.dataService().fetchApiKeys();
        if (apiKeys != null && apiKeys.getMobileAppApiKeys() != null && !Strings.isNullOrEmpty(apiKeys.getMobileAppApiKeys().getToken())){
          App.setMobileServicesKey(apiKeys.getMobileAppApiKeys().getToken());
          callManager = new AwsCallManager(MainApplication.getAppContext());
        }
        // Reloads the school that the first round may have stored; the images and every feature
        // check below use it.
        school = App.dataService().fetchSchool();
        setupImages();
        callManager.addCall("app configuration");
        callManager.addCall("home screen events");
        if (EnabledFeaturesUtil.isTeamGroupsEnabled(school)) {
          callManager.addCall("team groups");
        }
        callManager.addCall("teams");
        callManager.addCall("arenas");
        if (EnabledFeaturesUtil.isCueEnabled(school)) {
          callManager.addCall("light show configuration");
        }
        if (EnabledFeaturesUtil.isRewardsEnabled(school)) {
          callManager.addCall("rewards configuration");
        }

        if (EnabledFeaturesUtil.isGuidesEnabled(school)) {
          callManager.addCall("detail guides");
        }

        if (EnabledFeaturesUtil.isAffiliationsEnabled(school)) {
          callManager.addCall("affiliations configuration");
        }

        if (EnabledFeaturesUtil.isSocialMediaEnabled(school)) {
          callManager.addCall("social media configuration");
        }

        callManager.addCall("ticketing info");
        callManager.addCall("places");
        callManager.addCall("sponsors");
        callManager.addCall("promotions");
        callManager.addCall("app localization information");

        // The profile call needs rewards enabled and a signed-in account.
        if (EnabledFeaturesUtil.isRewardsEnabled(school) && AccountManager.getInstance(SplashActivity.this).isAuthenticated()) {
          callManager.addCall("account profile");
        }

        if (sharedPreferences.getBoolean(FIRST_LOAD, true)) {
          callManager.addCall("inventories");
          callManager.addCall("events");
          callManager.addCall("team groups");
          callManager.addCall("teams");

          if (EnabledFeaturesUtil.isDfpEnabled(school)) {
            callManager.addCall("dfp configuration");
          }

          if (EnabledFeaturesUtil.isTriviaGameEnabled(school)) {
            callManager.addCall("trivia games");
          }

          if (EnabledFeaturesUtil.isMapOverlaysEnabled(school)) {
            callManager.addCall("map overlays");
          }
        }

        // The second round reports to this activity's onUpdate, onSuccess and onFailure instead of
        // an anonymous callback.
        callManager.doCalls(SplashActivity.this);
      }

      @Override
      public void onUpdate(String msg) {
        binding.progressMessages.setText(msg);
      }
    });
  }

  /**
   * Decides where the splash leads, using only stored data, so it works after success, failure or
   * offline.
   */
  private void doFinalSetup() {

    in = AnimationUtils.loadAnimation(this, R.anim.pull_in_right_slow);
    out = AnimationUtils.loadAnimation(this, R.anim.push_out_left_slow);
    School theSchool = App.dataService().fetchSchool();
    List<Arena> arenas = App.dataService().fetchAllArenas("name", Sort.ASCENDING);

    // With no school or no arenas, the no-data view slides in and the splash and footer slide out;
    // the method returns and the activity stays open.
    if (theSchool == null || arenas.isEmpty()) {
      RemoteLogger.logNoConnectionEvent(theSchool, arenas.size());
      RemoteLogger.logPageView(RemoteLogger.Page.no_connection_page);

      binding.noData.startAnimation(in);
      binding.noData.setVisibility(View.VISIBLE);
      binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.no_connection_background));
      binding.splashBackground.startAnimation(out);
      binding.splashBackground.setVisibility(View.GONE);
      binding.imgFooter.startAnimation(out);
      binding.imgFooter.setVisibility(View.GONE);
      return;
    }

    // Arenas cannot be empty here, so multi-venue means two or more.
    App.setIsMultiVenue(arenas.size() != SINGLE_VENUE);
    if (arenas.size() == SINGLE_VENUE) {
      sharedPreferences.edit().putString("selectedArena", arenas.get(0).getId()).apply();
    }

    boolean welcomeViewed = sharedPreferences.getBoolean(welcomeViewedKey, false);

    long lastOnboardingDate = sharedPreferences.getLong(lastOnboardingDateKey, 0);
    // For example, a last onboarding of 1000 and a reset date of 2000 sets welcomeViewed to false,
    // and onboarding runs again.
    if (theSchool.getResetOnboardingRequestDate() != null && theSchool.getResetOnboardingRequestDate() != 0 && lastOnboardingDate < theSchool.getResetOnboardingRequestDate()) {
      welcomeViewed = false;
    }

    long delay;
    if (splashDelay == 0) {
      delay = 0;
    } else {
      // Example: splashDelay 3000 with 1200 ms already spent gives 1800 ms to wait; at 3500 ms
      // spent the result is -500 and the splash finishes at once.
      delay = splashDelay - (System.currentTimeMillis() - splashCreateTime);
    }

    if (delay > 0) {
      Timber.d(String.format("Queueing delayed handler. %s %d", welcomeViewed, delay));
      // The anonymous Runnable needs a final copy of the possibly changed flag.
      final boolean finalWelcomeViewed = welcomeViewed;
      // onPause removes it; onResume starts the flow again.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          finishSplash(finalWelcomeViewed);
        }
      }, delay);
    } else {
      Timber.d(String.format("Finishing synchronously. %s %d", welcomeViewed, delay));
      finishSplash(welcomeViewed);
    }
  }

  private void finishSplash(boolean welcomeViewed) {
    if (welcomeViewed) {
      // Viewed welcome goes home; otherwise onboarding is shown.
      isOnboardingFinished = true;
      goHome();
    } else {
      goToOnboarding();
    }
  }

  private void goHome() {
    // Notification tags are registered before leaving for the home screen.
    App.mobileService().registerTags(UiUtil.getNotificationTags(this));
    startActivity(new Intent(this, NavigationActivity.class));
    // Removes the splash from the back stack, so Back does not return to it.
    finish();
  }

  private void goToOnboarding() {
    Intent intent;
    // The isFanxLight boolean resource selects which onboarding activity opens.
    if (getResources().getBoolean(R.bool.isFanxLight)) {
      intent = new Intent(this, SnapMobileAppOnboardingActivity.class);
    } else {
      intent = new Intent(this, OnboardingActivity.class);
    }
    startActivity(intent);
    finish();
  }

  /**
   * Uses the built-in school, not the fetched one; with none stored the layout is left as is. Each
   * of the three images shows when its URL exists and otherwise turns INVISIBLE, which keeps its
   * space. The snap footer needs its flag and a non-empty URL, and the gradient is only checked
   * inside that case.
   */
  private void setupImages() {
    School theSchool = App.dataService().fetchBuiltInSchool();

    if (theSchool == null) {
      return;
    }

    if (theSchool.getSplashScreenBackgroundImage() != null) {
      PicassoUtil.LoadWithImageLoader(theSchool.getSplashScreenBackgroundImage(), ImageLoadingStrategy.DEFAULT_STRATEGY, 0, null, binding.backgroundImage);
      binding.backgroundImage.setVisibility(View.VISIBLE);
    } else {
      binding.backgroundImage.setVisibility(View.INVISIBLE);
    }

    if (theSchool.getSplashScreenLogo() != null) {
      PicassoUtil.LoadWithImageLoader(theSchool.getSplashScreenLogo(), ImageLoadingStrategy.CENTER_INSIDE, 0, null, binding.img1);
      binding.img1.setVisibility(View.VISIBLE);
    } else {
      binding.img1.setVisibility(View.INVISIBLE);
    }

    if (theSchool.getSplashScreenSponsor() != null) {
      PicassoUtil.LoadWithImageLoader(theSchool.getSplashScreenSponsor(), ImageLoadingStrategy.CENTER_INSIDE, 0, null, binding.imgFooter);
      binding.imgFooter.setVisibility(View.VISIBLE);
    } else {
      binding.imgFooter.setVisibility(View.INVISIBLE);
    }

    if (EnabledFeaturesUtil.isSnapSplashScreenLogoEnabled(theSchool) && !Strings.isNullOrEmpty(theSchool.getSnapSplashScreenFooterUrl())) {
      PicassoUtil.LoadWithImageLoader(theSchool.getSnapSplashScreenFooterUrl(), ImageLoadingStrategy.CENTER_INSIDE, 0, null, binding.snapFooterImage);
      binding.snapFooter.setVisibility(View.VISIBLE);

      if (!Strings.isNullOrEmpty(theSchool.getSnapSplashScreenGradientUrl())) {
        PicassoUtil.LoadWithImageLoader(theSchool.getSnapSplashScreenGradientUrl(), ImageLoadingStrategy.CENTER_CROP, 0, null, binding.snapGradientBackground);
        binding.snapGradientBackground.setVisibility(View.VISIBLE);
      }
    }
  }


  @Override
  public void onUpdate(String msgOut) {
    binding.progressMessages.setText(msgOut);
  }

  @Override
  public void onSuccess() {
    // In the light build, other schools are downloaded before the finish steps run.
    if (getResources().getBoolean(R.bool.isFanxLight)) {
      SwapAppIdUtils.DownloadOtherSchools(this);
    }
    callsFinished();
  }

  @Override
  public void onFailure(String msgOut) {
    // A second-round failure still proceeds, judged on whatever data is stored.
    doFinalSetup();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // catching it keeps onStop from crashing.
    try {
      unregisterReceiver(success);
      unregisterReceiver(updateState);
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancels a pending finishSplash, so no navigation happens while paused; onResume starts the
    // flow again.
    handler.removeCallbacksAndMessages(null);
    try {
      unregisterReceiver(success);
      unregisterReceiver(updateState);
    } catch (IllegalArgumentException e) {
    }
    ((MainApplication) getApplication()).stopLocationUpdates();
    ((MainApplication) getApplication()).stopGeofencing();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume restarts the flow, either directly offline or through the status fetch online.
    if (!App.isConnected(this)) {
      startApp();
    } else {
      fetchStatusService.getStatus(this, new FetchStatusCallback(this));
    }
    ((MainApplication) getApplication()).startLocationUpdates();
    ((MainApplication) getApplication()).startGeofencing();
  }

  /**
   * Replaces the splash with the not-in-service screen and closes it.
   */
  public void showNotInServiceMessage() {
    startActivity(new Intent(this, NotInServiceActivity.class));
    finish();
  }

  /**
   * Public entry point that continues into loading.
   */
  public void startApp() {
    continueApp();
  }

}
