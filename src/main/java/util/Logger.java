package util;

import timber.log.Timber;

/** The app's debug log. */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Timber.d("%s", message);
    }
}
