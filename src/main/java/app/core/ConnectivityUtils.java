/*
 * Reports whether the device's active network claims internet access, by asking
 * ConnectivityManager for that network's capabilities.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /** True when the active network reaches the internet. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // With no active network the lookup gives null, which counts as offline; the INTERNET
        // capability does not prove that a server is reachable.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * An alias of isOnline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }
}
