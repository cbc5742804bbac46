package r2;

import timber.log.Timber;

/**
 * Debug log of the splash screen's timing decisions, tagged so it can be filtered.
 */
public final class SplashLog {

    private SplashLog() {
    }

    public static void log(String message) {
        Timber.tag("Splash").d(message);
    }
}
