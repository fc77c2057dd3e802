/*
 * Writes an EmojiStoreHelper straight into CustomContentActivity's emojiStoreHelper field, which
 * must stay public for this cross-package write.
 */
package app.core;

import com.belmerix.launcher3.custom.CustomContentActivity;

public final class CustomContentActivity_MembersInjector {

    public static void injectEmojiStoreHelper(CustomContentActivity instance, EmojiStoreHelper emojiStoreHelper) {
        instance.emojiStoreHelper = emojiStoreHelper;
    }
}
