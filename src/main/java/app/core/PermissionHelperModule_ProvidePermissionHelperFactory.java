/*
 * Calls the module's provider and runs its result through Dagger's null check, which throws if the
 * provider gave null.
 */
package app.core;

import android.app.Activity;
import dagger.internal.Preconditions;

public final class PermissionHelperModule_ProvidePermissionHelperFactory {

    public static PermissionHelper providePermissionHelper(PermissionHelperModule instance, Activity activity) {
        return Preconditions.checkNotNullFromProvides(instance.providePermissionHelper(activity));
    }
}
