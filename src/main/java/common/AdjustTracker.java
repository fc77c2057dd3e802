package common;

import timber.log.Timber;

/**
 * Ad attribution events. The attribution service is not part of this app; events are logged.
 */
public final class AdjustTracker {

    private AdjustTracker() {
    }

    public static void trackEvent(String eventToken) {
        Timber.tag("Adjust").i("event %s", eventToken);
    }
}
