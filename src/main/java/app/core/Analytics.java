/*
 * Sends every analytics event and non-fatal error to Timber under the tag "Analytics", so nothing
 * leaves the device's log; the Context each method takes is not read.
 */
package app.core;

import android.content.Context;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.Map;
import timber.log.Timber;

/** Records the app's analytics events and non-fatal errors in its log. */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(Context context, String name) {
        // The short form logs an empty map, which prints as "name {}".
        logEvent(context, name, Collections.emptyMap());
    }

    public static void logEvent(Context context, String name, Map<String, String> params) {
        Timber.tag("Analytics").i("%s %s", name, params);
    }

    /**
     * trackEvent and track forward unchanged to logEvent, so all four event methods produce the
     * same log line.
     */
    public static void trackEvent(Context context, String name) {
        logEvent(context, name);
    }

    public static void track(Context context, String name, Map<String, String> params) {
        logEvent(context, name, params);
    }

    public static void e(Context context, @Nullable String message, Throwable error) {
        // The Throwable goes first so Timber logs its stack trace along with the message.
        Timber.tag("Analytics").e(error, message);
    }
}
