/*
 * Wraps the private SharedPreferences file named "feed"; get builds a new wrapper on each call.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The feed's own preferences. */
public class FeedPrefs {

    private final SharedPreferences prefs;

    /**
     * Private, so instances come only through get.
     */
    private FeedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static FeedPrefs get(Context context) {
        return new FeedPrefs(context.getSharedPreferences("feed", Context.MODE_PRIVATE));
    }
}
