/*
 * Each getter picks the phone or the tablet ad unit for one slot by calling forDevice.
 */
package com.ixmerex.fan.model.realm;

import android.content.Context;

/**
 * The ad units of an app; a tablet gets its own unit where one is set.
 */
public class DfpConfiguration extends Model {

    private String defaultDfpServer;
    private String defaultDfpServerTablet;
    private String gameDetailFooterDfpServer;
    private String gameDetailFooterDfpServerTablet;

    public String getDefaultDfpServer(Context context) {
        return forDevice(context, defaultDfpServer, defaultDfpServerTablet);
    }

    public String getGameDetailFooterDfpServer(Context context) {
        return forDevice(context, gameDetailFooterDfpServer, gameDetailFooterDfpServerTablet);
    }

    private static String forDevice(Context context, String phone, String tablet) {
        // A smallest screen width of 600dp or more counts as a tablet: 600 gives tablet and 599
        // gives phone.
        boolean isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // A tablet with no tablet unit falls back to the phone unit, which may itself be null.
        return isTablet && tablet != null ? tablet : phone;
    }
}
