/*
 * Calls the module's provider and hands its result through Dagger's null check, which throws when
 * the provider returns null.
 */
package app.core;

import android.content.Context;
import com.belmerix.launcher3.settings.Settings;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideSettingsFactory {

    public static Settings provideSettings(SettingsModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettings(context));
    }
}
