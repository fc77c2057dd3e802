package app.core;

import android.app.Activity;

/** Opens the emoji store's screens from an activity. */
public class EmojiStoreHelper {

    private final Activity activity;

    public EmojiStoreHelper(Activity activity) {
        this.activity = activity;
    }
}
