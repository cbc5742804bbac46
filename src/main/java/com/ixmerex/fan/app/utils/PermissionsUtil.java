package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Remembers which permissions the app has already asked for, so each is asked only once.
 */
public final class PermissionsUtil {

    private PermissionsUtil() {
    }

    /**
     * A key that was never stored reads as false, meaning not yet asked.
     */
    public static boolean hasPermissionBeenAsked(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Keys share the default preferences with the rest of the app, so each must be unique there.
     */
    public static void markPermissionAsked(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).apply();
    }
}
