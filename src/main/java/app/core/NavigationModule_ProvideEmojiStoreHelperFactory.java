/*
 * Calls the module's provider and passes its result through Dagger's null check, which throws when
 * the provider returns null.
 */
package app.core;

import android.app.Activity;
import dagger.internal.Preconditions;

public final class NavigationModule_ProvideEmojiStoreHelperFactory {

    public static EmojiStoreHelper provideEmojiStoreHelper(NavigationModule instance, Activity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideEmojiStoreHelper(activity));
    }
}
