/*
 * Stores the given EmojiDatabase into HubLauncherApp's field by plain assignment, with no null
 * check.
 */
package app.core;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.data.EmojiDatabase;

public final class HubLauncherApp_EmojiDatabaseInjector {

    public static void injectEmojiDatabase(HubLauncherApp instance, EmojiDatabase emojiDatabase) {
        instance.emojiDatabase = emojiDatabase;
    }
}
