/*
 * Creates a new Settings from the given context on each call; nothing is cached here.
 */
package app.core;

import android.content.Context;
import com.belmerix.launcher3.settings.Settings;

public class SettingsModule {

    public Settings provideSettings(Context context) {
        return new Settings(context);
    }
}
