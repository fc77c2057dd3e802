/*
 * Builds a new EmojiStoreHelper bound to the given activity on each call.
 */
package app.core;

import android.app.Activity;

public class NavigationModule {

    public EmojiStoreHelper provideEmojiStoreHelper(Activity activity) {
        return new EmojiStoreHelper(activity);
    }
}
