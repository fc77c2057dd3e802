/*
 * Writes two members into EmojiMemeFragment's fields: the PermissionService into
 * imageReadWritePermissionService and the SaveImageHelper into saveImageHelper. Both fields must
 * stay public for these writes from another package.
 */
package app.core;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.services.permissions.PermissionService;
import com.belmerix.launcher3.emoji.meme.EmojiMemeFragment;

public final class EmojiMemeFragment_MembersInjector {

    public static void injectPermissionService(EmojiMemeFragment instance, PermissionService permissionService) {
        instance.imageReadWritePermissionService = permissionService;
    }

    public static void injectSaveImageHelper(EmojiMemeFragment instance, SaveImageHelper saveImageHelper) {
        instance.saveImageHelper = saveImageHelper;
    }
}
