/*
 * Holds the app-wide singleton bindings. It exposes the entry points that Hilt's runtime reaches
 * it through: builders for activity-retained and service components, the flag set for the fragment
 * getContext fix, and the WorkManager worker factory. It also injects the application object and
 * serves StorageMigrationProvider, which reads Settings without being injected.
 */
package app.core;

import androidx.hilt.work.HiltWorkerFactory;
import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.emoji.providers.StorageMigrationProvider;
import com.belmerix.launcher3.settings.Settings;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Set;

/** The app-wide component with the entry points that Hilt's runtime reaches it through. */
public abstract class AppComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        StorageMigrationProvider.SettingsEntryPoint {

    public abstract void injectHubLauncherApp(HubLauncherApp app);

    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    public abstract ServiceComponentBuilder serviceComponentBuilder();

    /**
     * Hilt reads this multibound set of flags to decide whether fragments keep the getContext fix.
     */
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    public abstract HiltWorkerFactory workerFactory();

    public abstract Settings settings();

    /**
     * Satisfies StorageMigrationProvider.SettingsEntryPoint by delegating to settings(), so that
     * provider receives whatever Settings this component binds for the rest of the app.
     */
    @Override
    public Settings getSettings() {
        return settings();
    }
}
