/*
 * Writes a PermissionHelper straight into BaseActivity's permissionHelper field, so that field
 * must stay public for this cross-package write.
 */
package app.core;

import com.belmerix.launcher3.custom.BaseActivity;

public final class BaseActivity_MembersInjector {

    public static void injectPermissionHelper(BaseActivity instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }
}
