/*
 * Writes a HiltWorkerFactory and a Settings into HubLauncherApp's fields. Each method sets only
 * its own field, so they can run in any order.
 */
package app.core;

import androidx.hilt.work.HiltWorkerFactory;
import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.settings.Settings;

public final class HubLauncherApp_MembersInjector {

    public static void injectWorkerFactory(HubLauncherApp instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    public static void injectSettings(HubLauncherApp instance, Settings settings) {
        instance.settings = settings;
    }
}
