/*
 * Writes a SaveImageHelper into an EmojiRecentFragment by direct field assignment. The fragment
 * sits in another package, so that field must be public.
 */
package app.core;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.launcher3.emoji.EmojiRecentFragment;

public final class EmojiRecentFragment_MembersInjector {

    public static void injectSaveImageHelper(EmojiRecentFragment instance, SaveImageHelper saveImageHelper) {
        instance.saveImageHelper = saveImageHelper;
    }
}
