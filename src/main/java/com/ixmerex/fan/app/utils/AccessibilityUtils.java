package com.ixmerex.fan.app.utils;

import android.app.Activity;

/**
 * Spoken announcements for screen readers.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * Announces the text through the activity's window; nothing happens without an activity or
     * text.
     */
    public static void doAnnoucement(Activity activity, String text) {
        // getWindow would fail on a null activity, and empty text has nothing to speak.
        if (activity == null || text == null || text.isEmpty()) {
            return;
        }
        activity.getWindow().getDecorView().announceForAccessibility(text);
    }
}
