/*
 * Keeps two values in the default shared preferences: a flag saying the installed version is no
 * longer supported, and a launch counter. They read as false and zero until first written. The
 * setters use apply, so a new value is visible at once to later reads while the disk write happens
 * in the background.
 */
package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Whether this version of the app is no longer supported (the version check says so), and the
 * count of launches that throttles the warning.
 */
public final class NoLongerSupportedUtils {

    /**
     * These keys share the default preferences with the app's other settings.
     */
    private static final String NO_LONGER_SUPPORTED = "no_longer_supported";
    private static final String NOT_SUPPORTED_LAUNCH_COUNT = "not_supported_launch_count";

    private NoLongerSupportedUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isNoLongerSupported(Context context) {
        return preferences(context).getBoolean(NO_LONGER_SUPPORTED, false);
    }

    public static void setNoLongerSupported(Context context, boolean noLongerSupported) {
        preferences(context).edit().putBoolean(NO_LONGER_SUPPORTED, noLongerSupported).apply();
    }

    public static int getNotSupportedLaunchCount(Context context) {
        return preferences(context).getInt(NOT_SUPPORTED_LAUNCH_COUNT, 0);
    }

    public static void setNotSupportedLaunchCount(Context context, int count) {
        preferences(context).edit().putInt(NOT_SUPPORTED_LAUNCH_COUNT, count).apply();
    }
}
