/*
 * Reads the app's display name from the app_name string resource of the given context.
 */
package com.ixmerex.fan.app.utils;

import android.content.Context;

import com.ixmerex.fan.app.R;

/**
 * Facts about the app itself.
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }
}
