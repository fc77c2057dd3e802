// Stand-in for the MoPub SDK (com.mopub:mopub-sdk, retired, not served). There is no MoPub ad server
// here: the SDK initializes at once and its requests never fill.
package com.mopub.common;

import android.content.Context;

public final class MoPub {

    private static boolean initialized;

    private MoPub() {
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }
}
