// Stand-in for the VenueNext ordering SDK, which can't be had here. It keeps the configuration it
// was initialised with, so the app's helpers can tell whether ordering is set up and with what.
package com.ixmerex.fan.partner;

import android.content.Context;

public final class VenueNext {

    private static String configuration;

    private VenueNext() {
    }

    public static synchronized void initialize(Context context, String configuration) {
        VenueNext.configuration = configuration;
    }

    public static synchronized boolean isInitialized() {
        return configuration != null;
    }

    public static synchronized String getConfiguration() {
        return configuration;
    }
}
