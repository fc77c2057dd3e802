/*
 * Writes three members into EmojiMakerFragment's fields: the PermissionService goes into
 * imageReadWritePermissionService, plus saveImageHelper and settings. Each field must stay public
 * for these cross-package writes, and each method sets one field only.
 */
package app.core;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.services.permissions.PermissionService;
import com.belmerix.launcher3.emoji.maker.EmojiMakerFragment;
import com.belmerix.launcher3.settings.Settings;

public final class EmojiMakerFragment_MembersInjector {

    public static void injectPermissionService(EmojiMakerFragment instance, PermissionService permissionService) {
        instance.imageReadWritePermissionService = permissionService;
    }

    public static void injectSaveImageHelper(EmojiMakerFragment instance, SaveImageHelper saveImageHelper) {
        instance.saveImageHelper = saveImageHelper;
    }

    public static void injectSettings(EmojiMakerFragment instance, Settings settings) {
        instance.settings = settings;
    }
}
