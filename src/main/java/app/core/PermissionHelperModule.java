/*
 * Makes a fresh PermissionHelper for the given activity each time it is called.
 */
package app.core;

import android.app.Activity;

public class PermissionHelperModule {

    public PermissionHelper providePermissionHelper(Activity activity) {
        return new PermissionHelper(activity);
    }
}
