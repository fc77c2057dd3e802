/*
 * Sends warning and error messages straight to Timber at warn and error priority.
 */
package common;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }
}
