package r2;

import timber.log.Timber;

/**
 * The app's general logger. Every call goes through Timber, so nothing is printed unless a tree
 * is planted.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void debugf(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }
}
