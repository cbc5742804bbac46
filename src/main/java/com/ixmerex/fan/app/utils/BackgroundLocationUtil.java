/*
 * Shows a dialog about location use before the system permission request, at most once as recorded
 * through PermissionsUtil. It only shows when there is an activity, the current school has rewards
 * on and fine location isn't already granted. Allow starts the system request, and any dismissal
 * goes to the caller's listener.
 */
package com.ixmerex.fan.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;

/**
 * Asks once, for schools with rewards, whether the app may use the device's location, so that a
 * fan's visits to the venues can be checked in.
 */
public final class BackgroundLocationUtil {

    private static final String ASKED_KEY = "background_location";
    /**
     * The system hands this code back with the result to the activity's
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 7;

    private BackgroundLocationUtil() {
    }

    /**
     * When a guard returns early the dialog isn't built and onDismiss is never called, so callers
     * can't wait on it to continue.
     */
    public static void showBackgroundLocationDialog(Activity activity, @Nullable DialogInterface.OnDismissListener onDismiss) {
        if (activity == null || PermissionsUtil.hasPermissionBeenAsked(activity, ASKED_KEY)
                || !EnabledFeaturesUtil.isRewardsEnabled(App.dataService().fetchSchool())
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The flag is written before the dialog shows, so Not now, a back press or leaving the
        // screen still counts as asked.
        PermissionsUtil.markPermissionAsked(activity, ASKED_KEY);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_dialog_title)
                .setMessage(R.string.location_dialog_message)
                .setPositiveButton(R.string.location_dialog_allow, (dialog, which) -> ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE))
                .setNegativeButton(R.string.location_dialog_not_now, null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
