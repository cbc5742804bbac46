package r2;

import timber.log.Timber;

/**
 * Logs errors that are caught and survived, through Timber.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String message) {
        Timber.e(message);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }
}
