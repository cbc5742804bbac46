/*
 * Switches the current app id, then runs two rounds of background calls through AwsCallManager.
 * The first loads the school and API configuration. Only when it succeeds and a school is stored
 * does the second load the school's content, plus a call for each feature the school enables. Each
 * round's failure, or full success, ends in one report to the high-level callback.
 * DownloadOtherSchools stands apart: it refreshes each other stored school and only logs failures.
 */
package com.ixmerex.fan.app.utils;

import android.app.Activity;
import android.content.Context;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Switches the app to another school (app id) and loads that school's content, in the two stages
 * the splash uses: the school and its API keys first, then the content its features call for.
 */
public class SwapAppIdUtils {

    public interface SwapAppIdCallback {
        void onFailure();

        void onSuccess();
    }

    private final Activity activity;
    /**
     * Set this before doSwap or doAwsCalls. report reads it only when a round finishes, so with
     * none set the outcome is lost.
     */
    private SwapAppIdCallback highLevelCallback;

    public SwapAppIdUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the other schools the user has added (the Snap app's school list) in the
     * background, so switching to one shows its current name and logo.
     */
    public static void DownloadOtherSchools(Context context) {
        // A missing list reads as the empty default, so nothing is fetched.
        Set<String> schools = context.getSharedPreferences("sma_school_list_info", Context.MODE_PRIVATE)
                .getStringSet("sma_school_list", new HashSet<>());
        for (String schoolId : schools) {
            // The current school is skipped because doAwsCalls loads it.
            if (!schoolId.equals(App.getCurrentAppId())) {
                new EndpointService(context).adHocSchoolFetch(schoolId, new AwsCallManager.CallManagerCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String message) {
                        Timber.w("School %s not refreshed: %s", schoolId, message);
                    }

                    @Override
                    public void onUpdate(String message) {
                    }
                });
            }
        }
    }

    public void setHighLevelCallback(SwapAppIdCallback highLevelCallback) {
        this.highLevelCallback = highLevelCallback;
    }

    public void doSwap(String appId) {
        // The id is stored before the calls start, so the failure message below names the new
        // school.
        App.setCurrentAppId(appId);
        doAwsCalls();
    }

    /**
     * Loads the current school's content and reports to the high-level callback.
     */
    public void doAwsCalls() {
        AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
        callManager.addCall("school configuration");
        callManager.addCall("api configuration");
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                ApiKeys apiKeys = App.dataService().fetchApiKeys();
                // The key is replaced only when a non-empty token arrives; otherwise the earlier
                // key stays.
                if (apiKeys != null && apiKeys.getMobileAppApiKeys() != null && !Strings.isNullOrEmpty(apiKeys.getMobileAppApiKeys().getToken())) {
                    App.setMobileServicesKey(apiKeys.getMobileAppApiKeys().getToken());
                }
                School school = App.dataService().fetchSchool();
                if (school == null) {
                    // A round that succeeded but stored no school goes through this callback's own
                    // onFailure, which reports false; the message itself is not passed on.
                    onFailure("No school " + App.getCurrentAppId());
                    return;
                }
                loadContent(school);
            }

            @Override
            public void onFailure(String message) {
                report(false);
            }

            @Override
            public void onUpdate(String message) {
            }
        });
    }

    private void loadContent(School school) {
        AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());
        callManager.addCall("app configuration");
        callManager.addCall("home screen events");
        callManager.addCall("events");
        callManager.addCall("teams");
        callManager.addCall("arenas");
        callManager.addCall("places");
        callManager.addCall("promotions");
        callManager.addCall("sponsors");
        callManager.addCall("ticketing info");
        // Nine calls always run and each enabled feature adds one, so a school with all four
        // features makes thirteen calls.
        if (EnabledFeaturesUtil.isTeamGroupsEnabled(school)) {
            callManager.addCall("team groups");
        }
        if (EnabledFeaturesUtil.isAffiliationsEnabled(school)) {
            callManager.addCall("affiliations configuration");
        }
        if (EnabledFeaturesUtil.isRewardsEnabled(school)) {
            callManager.addCall("rewards configuration");
        }
        if (EnabledFeaturesUtil.isGuidesEnabled(school)) {
            callManager.addCall("detail guides");
        }
        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                report(true);
            }

            @Override
            public void onFailure(String message) {
                report(false);
            }

            @Override
            public void onUpdate(String message) {
            }
        });
    }

    private void report(boolean success) {
        // A finishing activity gets no callback, so nothing runs against a screen that is closing.
        if (highLevelCallback == null || activity.isFinishing()) {
            return;
        }
        if (success) {
            highLevelCallback.onSuccess();
        } else {
            highLevelCallback.onFailure();
        }
    }
}
