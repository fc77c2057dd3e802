/*
 * Sets an EmojiStorePreviewActivity's emojiStoreHelper field directly, replacing whatever it held
 * before.
 */
package app.core;

import com.belmerix.launcher3.emoji.store.EmojiStorePreviewActivity;

public final class EmojiStorePreviewActivity_MembersInjector {

    public static void injectEmojiStoreHelper(EmojiStorePreviewActivity instance, EmojiStoreHelper emojiStoreHelper) {
        instance.emojiStoreHelper = emojiStoreHelper;
    }
}
