/*
 * Creates a new media metrics NetworkEvent builder with no fields set.
 */
package app.core;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventBuilderFactory {
    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }
}
