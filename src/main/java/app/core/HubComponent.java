/*
 * Builds a tree of Hilt-style dependency containers: one application component made through
 * ComponentBuilder, plus child components for retained activity state, activities, fragments,
 * views, services and view models. Each child keeps references to its parents and reaches their
 * bindings through them, so a child must be made from its parent's builder. Most bindings are
 * private methods that call a module factory method on every request; only the HTTP client, the
 * share API service, the two worker factories and the retained lifecycle sit behind caching
 * providers. Workers and view models are looked up by fully qualified class-name strings held in
 * immutable maps, and indexed providers turn those lookups into constructor calls.
 */
package app.core;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;


import com.android.launcher3.di.ActivityProvidesModule;
import com.android.launcher3.di.ActivityProvidesModule_ProvideAlertPresenterFactory;
import com.android.launcher3.di.ActivityProvidesModule_ProvideShareCoordinatorFactory;
import com.android.launcher3.di.ApplicationModule;
import com.android.launcher3.di.ApplicationModule_ProvidePermissionServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvideShareApiServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvidesOkHttpClientFactory;
import com.android.launcher3.di.FragmentModule;
import com.android.launcher3.di.FragmentModule_ProvideZoomAnimatorFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.networking.ShareApiService;
import com.belmerix.common_library.share.ImageShareActivity;
import com.belmerix.common_library.share.ImageShareActivity_MembersInjector;
import com.belmerix.common_library.share.ShareViewModel;
import com.belmerix.common_library.share.ShareViewModel_HiltModules;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;
import com.belmerix.common_library.share.fragments.CropImageFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment_MembersInjector;
import com.belmerix.common_library.share.fragments.ShareFragment;
import com.belmerix.common_library.share.fragments.ShareFragment_MembersInjector;
import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.api.DefaultEmojiApiService;
import com.belmerix.launcher3.config.ServerValuesWorker;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.data.EmojiDatabase;
import com.belmerix.launcher3.emoji.EmojiBrowserFragment;
import com.belmerix.launcher3.emoji.EmojiCommunityFragment;
import com.belmerix.launcher3.emoji.EmojiCommunityViewModel;
import com.belmerix.launcher3.emoji.EmojiRecentFragment;
import com.belmerix.launcher3.emoji.EmojiRecentViewModel;
import com.belmerix.launcher3.emoji.maker.EmojiMakerFragment;
import com.belmerix.launcher3.emoji.maker.EmojiMakerRepository;
import com.belmerix.launcher3.emoji.maker.EmojiMakerViewModel;
import com.belmerix.launcher3.emoji.meme.EmojiMemeFragment;
import com.belmerix.launcher3.emoji.meme.EmojiMemeViewModel;
import com.belmerix.launcher3.emoji.share.EmojiShareActivity;
import com.belmerix.launcher3.emoji.share.EmojiShareRepository;
import com.belmerix.launcher3.emoji.share.EmojiShareViewModel;
import com.belmerix.launcher3.emoji.store.EmojiStoreFragment;
import com.belmerix.launcher3.emoji.store.EmojiStorePackSyncWorker;
import com.belmerix.launcher3.emoji.store.EmojiStorePreviewActivity;
import com.belmerix.launcher3.emoji.store.EmojiStoreRepository;
import com.belmerix.launcher3.emoji.store.EmojiStoreViewModel;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.settings.Settings;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Entry point for the object graph. Every concrete component class below is private, so the graph
 * can only be started from builder().
 */
public abstract class HubComponent {

    /**
     * Each call returns an independent builder; nothing is shared between builders until build()
     * hands modules to a component.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects modules for the application component. Only the context module has a setter, so
     * build() always supplies the application, emoji and settings modules itself.
     */
    public static final class ComponentBuilder {

        /**
         * Required. It stays null until setContextModule is called, and build() refuses to run
         * without it.
         */
        private ApplicationContextModule applicationContextModule;

        private ApplicationModule applicationModule;


        private EmojiModule emojiModule;



        private SettingsModule settingsModule;


        /**
         * Private, so the only way to get a builder is HubComponent.builder().
         */
        private ComponentBuilder() {}

        /**
         * Rejects null at once with a NullPointerException instead of failing later in build(). A
         * second call replaces the first module, and returning this allows chaining.
         */
        public ComponentBuilder setContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Fails with an IllegalStateException if setContextModule was never called. The defaults
         * are stored back into the fields, so a second build() reuses the same module objects but
         * returns a new AppComponentImpl with its own cached providers, giving two separate HTTP
         * clients.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // Defaults are created only when a field is still null, so they never overwrite a
            // module already held.
            if (applicationModule == null) {
                applicationModule = new ApplicationModule();
            }
            if (emojiModule == null) {
                emojiModule = new EmojiModule();
            }
            if (settingsModule == null) {
                settingsModule = new SettingsModule();
            }
            // The argument order must match the AppComponentImpl constructor: context,
            // application, emoji, settings.
            return new AppComponentImpl(applicationContextModule, applicationModule, emojiModule, settingsModule);
        }
    }

    /**
     * Creates one retained component per retained activity scope. The saved-state holder is
     * required before build().
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
            // Null is rejected at the setter, so a missing holder can only mean the setter was
            // never called.
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public HiltActivityRetainedComponent build() {
            // Throws IllegalStateException when the holder was not supplied, before any component
            // is created.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
        }
    }

    /**
     * Creates an activity component under an existing retained component, so the activity can
     * reach the retained lifecycle and the application bindings.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private Activity activity;

        private ActivityComponentBuilderImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            // The activity is required. The activity-level bindings such as the alert presenter,
            // share coordinator and permission helper are built from it.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each activity component gets fresh module instances, so module objects are never
            // shared between activities.
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, new ActivityProvidesModule(), new NavigationModule(), new PermissionHelperModule(), activity);
        }
    }

    /**
     * Creates a fragment component under an activity component, carrying all three parents so the
     * fragment can use bindings from each level.
     */
    private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private Fragment fragment;

        private FragmentComponentBuilderImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
            // The fragment is kept and later passed to the zoom animator module.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // A new FragmentModule is made for each fragment component.
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, new FragmentModule(), fragment);
        }
    }

    /**
     * Service components hang directly off the application component and have no activity parent.
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private Service service;

        private ServiceComponentBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            // Null is rejected here, so build() only checks that the setter ran.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponentImpl, service);
        }
    }

    /**
     * Creates a view component under an activity component. The view must be set before build().
     */
    private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private View view;

        private ViewComponentBuilderImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public ViewComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
        }
    }

    /**
     * Like the view builder, but also carries the fragment component, for views that belong to a
     * fragment.
     */
    private static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentComponentImpl fragmentComponentImpl;

        private View view;

        private ViewWithFragmentComponentBuilderImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }

        @Override
        public ViewWithFragmentComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
        }
    }

    /**
     * Creates the per-view-model component. Both the SavedStateHandle and the ViewModelLifecycle
     * must be set, and each setter rejects null.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilderImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // The handle is checked first, so when both values are missing the error names
            // SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
        }
    }


    /**
     * Root component. It holds the four modules and the caching providers, and every child
     * component keeps a reference to it to reach application-level bindings.
     */
    private static final class AppComponentImpl extends AppComponent {

        private final ApplicationContextModule applicationContextModule;

        private final SettingsModule settingsModule;

        private final ApplicationModule applicationModule;

        private final EmojiModule emojiModule;





        /**
         * Self-reference handed to the nested providers and child builders. Field initializers run
         * before the constructor body, so it is already set when initializeProviders uses it.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Wrapped in DoubleCheck, so the single client built here is shared by every
         * DefaultShareApiService and DefaultEmojiApiService this component creates.
         */
        private Provider<OkHttpClient> okHttpClientProvider;








        /**
         * Raw provider holding the assisted factory for the pack sync worker. It is cached with
         * SingleCheck, and workerFactoryMap reads the provider, not its value.
         */
        private Provider emojiPackSyncFactory;



        /**
         * Same arrangement as the pack sync factory, for the server values worker.
         */
        private Provider serverValuesFactory;


        /**
         * Raw DoubleCheck provider. ViewModelFactoryProvider case 12 casts its result to
         * ShareApiService, so the provider must yield that type.
         */
        private Provider shareApiServiceProvider;

        /**
         * Module fields are assigned first. None of the providers call into them until their first
         * get().
         */
        private AppComponentImpl(ApplicationContextModule applicationContextModule, ApplicationModule applicationModule, EmojiModule emojiModule, SettingsModule settingsModule) {

            this.applicationContextModule = applicationContextModule;
            this.settingsModule = settingsModule;
            this.emojiModule = emojiModule;
            this.applicationModule = applicationModule;
            initializeProviders(applicationContextModule, applicationModule, emojiModule, settingsModule);
        }

        /**
         * Nothing here caches the result. Each call asks provideEmojiDatabase for the database
         * again and passes it to the emoji module, so whether callers share one helper depends on
         * that module.
         */
        private PackSyncHelper providePackSyncHelper() {
            return EmojiModule_ProvidePackSyncHelperFactory.providePackSyncHelper(emojiModule, provideEmojiDatabase());
        }

        /**
         * Called for the pack sync helper, the DAO and the application's injected field. Each call
         * goes back to the emoji module with the application context.
         */
        private EmojiDatabase provideEmojiDatabase() {
            return EmojiModule_ProvideEmojiDatabaseFactory.provideEmojiDatabase(emojiModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Each view model that needs a DAO gets one through this call. No caching happens at this
         * level.
         */
        private EmojiDao provideEmojiDao() {
            return EmojiModule_ProvideEmojiDaoFactory.provideEmojiDao(emojiModule, provideEmojiDatabase());
        }

        /**
         * Maps each worker's fully qualified class name to its assisted factory. HiltWorkerFactory
         * looks workers up by that name, so renaming or moving a worker class without changing its
         * key leaves the worker without its factory. Guava's ImmutableMap builder throws
         * IllegalArgumentException on a duplicate key when build() is called. The expected size of
         * 2 matches the two entries.
         */
        private Map workerFactoryMap() {
            // The map values are the SingleCheck providers themselves, so an assisted factory is
            // only built the first time its worker is requested.
            return ImmutableMap.builderWithExpectedSize(2).put("com.belmerix.launcher3.emoji.store.EmojiStorePackSyncWorker", emojiPackSyncFactory).put("com.belmerix.launcher3.config.ServerValuesWorker", serverValuesFactory).build();
        }

        /**
         * Fills in the application's fields.
         */
        private HubLauncherApp injectHubLauncherAppMembers(HubLauncherApp instance) {
            // workerFactory() builds a new HiltWorkerFactory and a new map on each call. The
            // factories inside still come from the cached providers.
            HubLauncherApp_MembersInjector.injectWorkerFactory(instance, this.workerFactory());
            // Settings come from the settings module on each call, using the application context.
            HubLauncherApp_MembersInjector.injectSettings(instance, this.settings());
            // The database is requested from the emoji module again rather than taken from a
            // field.
            HubLauncherApp_EmojiDatabaseInjector.injectEmojiDatabase(instance, this.provideEmojiDatabase());
            // Returns the same instance so the call can be chained.
            return instance;
        }

        /**
         * Because every get() is lazy, only the field assignments have to be in place before the
         * first request.
         */
        private void initializeProviders(ApplicationContextModule applicationContextModule, ApplicationModule applicationModule, EmojiModule emojiModule, SettingsModule settingsModule) {
            // Index 6 selects the pack sync worker factory. SingleCheck caches without locking, so
            // two threads racing on the first get() may each build a factory, but later calls
            // return the stored one.
            this.emojiPackSyncFactory = SingleCheck.provider(new FactoryProvider<>(appComponentImpl, 6));
            // Index 9 selects the server values worker factory, cached the same way as index 6.
            this.serverValuesFactory = SingleCheck.provider(new FactoryProvider<>(appComponentImpl, 9));
            // DoubleCheck locks on first use, so exactly one client is built even under concurrent
            // first requests.
            this.okHttpClientProvider = DoubleCheck.provider(new FactoryProvider<>(appComponentImpl, 12));
            // Index 13 selects the share API service, which is also built only once per
            // application component.
            this.shareApiServiceProvider = DoubleCheck.provider(new FactoryProvider<>(appComponentImpl, 13));
        }

        @Override
        public void injectHubLauncherApp(HubLauncherApp app) {
            // The public entry point only forwards. Field injection happens in
            // injectHubLauncherAppMembers.
            injectHubLauncherAppMembers(app);
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder, and each build() from it yields a separate retained
            // component with its own lifecycle provider.
            return new ActivityRetainedComponentBuilderImpl(appComponentImpl);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Service components get only the application component as parent.
            return new ServiceComponentBuilderImpl(appComponentImpl);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Returns an empty immutable set, so no value is contributed for this flag.
            return ImmutableSet.of();
        }

        @Override
        public HiltWorkerFactory workerFactory() {
            // The map is rebuilt on each call. Worker lookups go through its class-name keys, so a
            // worker whose name is missing gets no factory from here.
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
        }

        @Override
        public Settings settings() {
            // No caching here. Each call goes to the settings module with the application context.
            return SettingsModule_ProvideSettingsFactory.provideSettings(settingsModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Lazily builds the app-level bindings from an index. The index passed in
         * initializeProviders must match a case here: 6, 9, 12 and 13 are valid, and any other value throws
         * AssertionError on the first get(), not at construction. The wrapper chosen in
         * initializeProviders decides whether the result is cached.
         */
        private static final class FactoryProvider<T> implements Provider<T> {
            /**
             * Used by the worker factories and module calls to reach modules and other bindings.
             */
            private final AppComponentImpl appComponentImpl;

            /**
             * Fixed at construction and chosen in initializeProviders. It selects the switch case
             * on each get().
             */
            private final int index;

            FactoryProvider(AppComponentImpl appComponentImpl, int index) {
                this.appComponentImpl = appComponentImpl;
                this.index = index;
            }

            @Override
            public T get() {

                // Example: okHttpClientProvider wraps a FactoryProvider with index 12, so its
                // first get() lands on case 12 and DoubleCheck keeps that client for later calls.
                switch (index) {
                    case 6:
                        // The anonymous factory holds no worker. Each create() builds a new worker
                        // and asks for a pack sync helper again.
                        return (T) new WorkerAssistedFactory() {
                            @Override
                            public EmojiStorePackSyncWorker create(Context context, WorkerParameters workerParameters) {
                                return new EmojiStorePackSyncWorker(context, workerParameters, appComponentImpl.providePackSyncHelper());
                            }
                        };
                    case 9:
                        return (T) new WorkerAssistedFactory() {
                            @Override
                            public ServerValuesWorker create(Context context, WorkerParameters workerParameters) {
                                // This worker receives only the context and parameters from
                                // WorkManager, with no other bindings.
                                return new ServerValuesWorker(context, workerParameters);
                            }
                        };
                    case 12:
                        // Reached only once per component, because the DoubleCheck wrapper stores
                        // the result. It passes the application context to the module.
                        return (T) ApplicationModule_ProvidesOkHttpClientFactory.providesOkHttpClient(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
                    case 13:
                        // The share API service is also built from the application context and
                        // cached by its DoubleCheck wrapper.
                        return (T) ApplicationModule_ProvideShareApiServiceFactory.provideShareApiService(appComponentImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

                    default:
                        // Fires only for an index with no case. The four indexes assigned in
                        // initializeProviders all have cases.
                        throw new AssertionError(index);
                }
            }
        }
    }

    /**
     * Per-fragment component. It builds fragment-level helpers itself and gets activity-level and
     * application-level bindings through its parent references.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        private final FragmentModule fragmentModule;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        /**
         * Passed to the zoom animator module, so each helper is tied to this fragment.
         */
        private Fragment fragment;

        private final FragmentComponentImpl fragmentComponentImpl = this;

        private FragmentComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, FragmentModule fragmentModule, Fragment fragment) {

            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentModule = fragmentModule;
            this.fragment = fragment;
        }

        /**
         * A new module call on each request. ShareFragment is its only caller in this component.
         */
        private ZoomAnimationHelper zoomAnimationHelper()
        {
            return FragmentModule_ProvideZoomAnimatorFactory.provideZoomAnimator(fragmentModule, fragment);
        }
        private CropImageFragment injectCropImage(CropImageFragment instance) {
            // The coordinator is built from the host activity by the activity component, not from
            // the fragment.
            CropImageFragment_MembersInjector.injectCoordinator(instance, activityComponentImpl.shareCoordinator());
            return instance;
        }

        private EmojiMakerFragment injectEmojiMaker(EmojiMakerFragment instance) {
            // The permission service comes from the application module with no context argument,
            // called fresh for each injection.
            EmojiMakerFragment_MembersInjector.injectPermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponentImpl.applicationModule));
            // Each injection gets a new DefaultSaveImageHelper built with the application context.
            EmojiMakerFragment_MembersInjector.injectSaveImageHelper(instance, activityComponentImpl.saveImageHelperForActivity());
            EmojiMakerFragment_MembersInjector.injectSettings(instance, appComponentImpl.settings());
            return instance;
        }

        private EmojiMemeFragment injectEmojiMeme(EmojiMemeFragment instance) {
            EmojiMemeFragment_MembersInjector.injectPermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponentImpl.applicationModule));
            EmojiMemeFragment_MembersInjector.injectSaveImageHelper(instance, activityComponentImpl.saveImageHelperForActivity());
            return instance;
        }

        private EmojiRecentFragment injectEmojiRecent(EmojiRecentFragment instance) {
            EmojiRecentFragment_MembersInjector.injectSaveImageHelper(instance, activityComponentImpl.saveImageHelperForActivity());
            return instance;
        }

        /**
         * Fills five fields. Each value is built at call time, so a repeated injection replaces
         * them, and the save-image helper is always a new object.
         */
        private ShareFragment injectShare(ShareFragment instance) {
            ShareFragment_MembersInjector.injectCoordinator(instance, activityComponentImpl.shareCoordinator());
            ShareFragment_MembersInjector.injectZoomAnimationHelper(instance, zoomAnimationHelper());
            ShareFragment_MembersInjector.injectAlertPresenter(instance, activityComponentImpl.alertPresenter());
            ShareFragment_MembersInjector.injectSaveImageHelper(instance, activityComponentImpl.saveImageHelperForActivity());
            ShareFragment_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponentImpl.applicationModule));
            return instance;
        }

        @Override
        public void injectEmojiRecentFragment(EmojiRecentFragment fragment) {
            // Forwards to the private injector, which sets only the save-image helper.
            injectEmojiRecent(fragment);
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes all three parents, so views inside the fragment can reach every enclosing
            // level.
            return new ViewWithFragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
        }

        @Override
        public void injectEmojiCommunityFragment(EmojiCommunityFragment fragment) {
        }

        @Override
        public void injectEmojiBrowserFragment(EmojiBrowserFragment fragment) {
        }

        @Override
        public void injectEmojiMemeFragment(EmojiMemeFragment fragment) {
            injectEmojiMeme(fragment);
        }

        @Override
        public void injectCropImageFragment(CropImageFragment fragment) {
            injectCropImage(fragment);
        }

        @Override
        public void injectShareFragment(ShareFragment fragment) {
            injectShare(fragment);
        }

        @Override
        public void injectEmojiMakerFragment(EmojiMakerFragment fragment) {
            injectEmojiMaker(fragment);
        }

        @Override
        public void injectEmojiStoreFragment(EmojiStoreFragment fragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the host activity, so fragments use the same view-model key map and the
            // same retained component as their activity.
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }
    }

    /**
     * Per-activity component. Its bindings are built on demand from the activity and the
     * per-activity modules, and it gives children access to the retained and application
     * components.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        private final ActivityProvidesModule activityProvidesModule;

        private final PermissionHelperModule permissionHelperModule;


        private final NavigationModule navigationModule;

        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl = this;

        /**
         * Passed to the navigation, permission and activity modules when their bindings are
         * requested.
         */
        private Activity activity;

        private ActivityComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityProvidesModule activityProvidesModule, NavigationModule navigationModule, PermissionHelperModule permissionHelperModule, Activity activity) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityProvidesModule = activityProvidesModule;
            this.activity = activity;
            this.permissionHelperModule = permissionHelperModule;
            this.navigationModule = navigationModule;
        }

        /**
         * A new module call with this activity on each request. It is used by the store preview
         * and custom content injectors.
         */
        private EmojiStoreHelper emojiStoreHelper() {
            return NavigationModule_ProvideEmojiStoreHelperFactory.provideEmojiStoreHelper(navigationModule, activity);
        }

        /**
         * Uses the application context rather than the activity. It builds the same kind of helper
         * as ViewModelComponentImpl.saveImageHelper.
         */
        private DefaultSaveImageHelper saveImageHelperForActivity() {
            return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
        }

        /**
         * Built by the permission helper module from this activity, once per injection call.
         */
        private PermissionHelper permissionHelper() {
            return PermissionHelperModule_ProvidePermissionHelperFactory.providePermissionHelper(permissionHelperModule, activity);
        }

        /**
         * Built from the activity by the activity module. Only ShareFragment receives one here.
         */
        private AlertPresenter alertPresenter() {
            return ActivityProvidesModule_ProvideAlertPresenterFactory.provideAlertPresenter(activityProvidesModule, activity);
        }

        /**
         * Class-name keys for every view model this activity can create through the factory. This
         * map and ViewModelComponentImpl.viewModelFactoryMap must list the same 7 names,
         * or a view model will be found in one map but not in the other.
         * The keys are strings, so a renamed view model class is no longer matched.
         */
        public Map viewModelKeys() {
            // The Boolean values are read at call time, so a change in DefaultFlags.isEnabled()
            // shows up in the next map built. ShareViewModel's value comes from its own key module
            // instead.
            return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(7).put("com.belmerix.launcher3.emoji.EmojiCommunityViewModel", Boolean.valueOf(DefaultFlags.isEnabled())).put("com.belmerix.launcher3.emoji.maker.EmojiMakerViewModel", Boolean.valueOf(DefaultFlags.isEnabled())).put("com.belmerix.launcher3.emoji.meme.EmojiMemeViewModel", Boolean.valueOf(DefaultFlags.isEnabled())).put("com.belmerix.launcher3.emoji.EmojiRecentViewModel", Boolean.valueOf(DefaultFlags.isEnabled())).put("com.belmerix.launcher3.emoji.share.EmojiShareViewModel", Boolean.valueOf(DefaultFlags.isEnabled())).put("com.belmerix.launcher3.emoji.store.EmojiStoreViewModel", Boolean.valueOf(DefaultFlags.isEnabled())).put("com.belmerix.common_library.share.ShareViewModel", Boolean.valueOf(ShareViewModel_HiltModules.KeyModule.provide())).build());
        }

        @Override
        public void injectEmojiShareActivity(EmojiShareActivity activity) {
        }

        @Override
        public void injectLauncherSearchActivity(LauncherSearchActivity activity) {
        }

        @Override
        public void injectEmojiStorePreviewActivity(EmojiStorePreviewActivity activity) {
            // Sets the base-class permission helper and the store helper.
            injectEmojiStorePreview(activity);
        }

        @Override
        public void injectImageShareActivity(ImageShareActivity activity) {
            // Sets the API service, the coordinator and the permission service.
            injectImageShare(activity);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The builder carries this activity component, so fragments created from it share this
            // activity's bindings.
            return new FragmentComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // Views created through this builder get the same three parents as fragments, but no
            // fragment.
            return new ViewComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        @Override
        public void injectGameStartActivity(GameStartActivity activity) {
        }

        @Override
        public void injectCustomContentActivity(CustomContentActivity activity) {
            // Sets the same two fields as the store preview injection.
            injectCustomContent(activity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory on each call, with a fresh key map and a new view-model builder
            // bound to this activity's retained component. View models therefore see the retained
            // component, not the activity.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), new ViewModelComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl));
        }

        private ImageShareActivity injectImageShare(ImageShareActivity instance) {
            // The API service is a new wrapper on each injection, while the HTTP client inside it
            // is the shared one.
            ImageShareActivity_MembersInjector.injectApiService(instance, defaultShareApiService());
            // Comes from the activity module with this activity. It is the same binding that
            // fragments receive through this component.
            ImageShareActivity_MembersInjector.injectCoordinator(instance, shareCoordinator());
            ImageShareActivity_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponentImpl.applicationModule));
            return instance;
        }

        private DefaultShareApiService defaultShareApiService() {
            // get() returns the DoubleCheck-cached client, so every share API service wraps one
            // OkHttpClient.
            return new DefaultShareApiService(appComponentImpl.okHttpClientProvider.get());
        }

        private ShareCoordinator shareCoordinator() {
            // A new module call with this activity on each request. Nothing here caches it.
            return ActivityProvidesModule_ProvideShareCoordinatorFactory.provideShareCoordinator(activityProvidesModule, activity);
        }

        private EmojiStorePreviewActivity injectEmojiStorePreview(EmojiStorePreviewActivity instance) {
            // The base-class field is set first, then the subclass field. The two are independent
            // values.
            BaseActivity_MembersInjector.injectPermissionHelper(instance, permissionHelper());
            EmojiStorePreviewActivity_MembersInjector.injectEmojiStoreHelper(instance, emojiStoreHelper());
            return instance;
        }

        private CustomContentActivity injectCustomContent(CustomContentActivity instance) {
            // Same two steps as injectEmojiStorePreview, with CustomContentActivity's own injector
            // for the store helper.
            BaseActivity_MembersInjector.injectPermissionHelper(instance, permissionHelper());
            CustomContentActivity_MembersInjector.injectEmojiStoreHelper(instance, emojiStoreHelper());
            return instance;
        }

    }

    /**
     * Holds only its parent references and offers no bindings of its own here.
     */
    private static final class ViewComponentImpl extends ViewComponent {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private final ViewComponentImpl viewComponentImpl = this;

        private ViewComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, View view) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Holds only its parent references, including the enclosing fragment component.
     */
    private static final class ViewWithFragmentComponentImpl extends ViewWithFragmentComponent {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentComponentImpl fragmentComponentImpl;

        private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

        private ViewWithFragmentComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl, View view) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * One per retained activity scope, shared by the activity components and view-model builders
     * created under it.
     */
    private static final class ActivityRetainedComponentImpl extends HiltActivityRetainedComponent {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        /**
         * DoubleCheck means each retained component hands out one lifecycle object for its whole
         * life.
         */
        private Provider<ActivityRetainedLifecycle> lifecycleProvider;

        private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
            this.appComponentImpl = appComponentImpl;
            // The lifecycle provider is set here, before any caller can reach
            // getActivityRetainedLifecycle.
            initializeLifecycle(savedStateHandleHolder);
        }

        private void initializeLifecycle(SavedStateHandleHolder savedStateHandleHolder) {
            // Index 0 is the only case LifecycleProvider handles.
            this.lifecycleProvider = DoubleCheck.provider(new LifecycleProvider<>(appComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity created in this retained scope gets a new builder that points back to
            // this component.
            return new ActivityComponentBuilderImpl(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle object, and every later call on this component
            // returns that same instance.
            return lifecycleProvider.get();
        }

        /**
         * Single-case indexed provider. Any index other than 0 throws AssertionError on get().
         */
        private static final class LifecycleProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final int index;

            LifecycleProvider(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, int index) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.index = index;
            }

            @Override
            public T get() {
                switch (index) {
                    case 0:
                        // Delegates to the Hilt lifecycle module. The result is cached by the
                        // DoubleCheck wrapper around this provider.
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    default:
                        throw new AssertionError(index);
                }
            }
        }
    }

    /**
     * Holds only the application component and offers no bindings of its own here.
     */
    private static final class ServiceComponentImpl extends ServiceComponent {
        private final AppComponentImpl appComponentImpl;

        private final ServiceComponentImpl serviceComponentImpl = this;

        private ServiceComponentImpl(AppComponentImpl appComponentImpl, Service service) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Created anew for each view model request through ViewModelComponentBuilderImpl. Its
     * providers have no caching wrapper, so each get() constructs a new view model.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ViewModelComponentImpl viewModelComponentImpl = this;


        /**
         * Each of these fields holds an uncached ViewModelFactoryProvider. It is set in
         * initializeViewModels and exposed through viewModelFactoryMap.
         */
        private Provider emojiCommunityProvider;

        private Provider emojiMakerProvider;

        private Provider emojiMemeProvider;

        private Provider emojiRecentProvider;

        private Provider emojiShareProvider;

        private Provider emojiStoreProvider;




        /**
         * Index 12, the one view model here that depends on the cached share API service.
         */
        private Provider shareViewModelProvider;







        /**
         * The SavedStateHandle and lifecycle go to initializeViewModels and are not kept as
         * fields.
         */
        private ViewModelComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            initializeViewModels(savedStateHandle, viewModelLifecycle);
        }

        /**
         * A new service object on each call, wrapping the single OkHttpClient from the application
         * component.
         */
        private DefaultEmojiApiService emojiApiService() {
            return new DefaultEmojiApiService(appComponentImpl.okHttpClientProvider
                    .get());
        }

        /**
         * Each repository gets its own new API service and a DAO obtained through the emoji
         * module.
         */
        private EmojiMakerRepository emojiMakerRepository() {
            return new EmojiMakerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.provideEmojiDao(), emojiApiService());
        }

        /**
         * A new helper with the application context on each call. It is used by the maker, meme
         * and share view models and by the share repository.
         */
        private DefaultSaveImageHelper saveImageHelper() {
            return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));
        }

        /**
         * The repository gets a pack sync helper requested through the emoji module at
         * construction time.
         */
        private EmojiStoreRepository emojiStoreRepository() {
            return new EmojiStoreRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.providePackSyncHelper());
        }

        /**
         * A new save-image helper is created for each repository.
         */
        private EmojiShareRepository emojiShareRepository() {
            return new EmojiShareRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), saveImageHelper());
        }

        /**
         * Each index must match a case in ViewModelFactoryProvider.get(). A mismatch is not caught
         * here and only throws AssertionError when that view model is requested.
         */
        private void initializeViewModels(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.emojiCommunityProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            this.emojiMakerProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
            this.emojiMemeProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
            this.emojiRecentProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
            this.emojiShareProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
            this.emojiStoreProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
            this.shareViewModelProvider = new ViewModelFactoryProvider(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
        }

        @Override
        public Map viewModelFactoryMap() {
            // Maps each class name to its provider. LazyClassKeyMap lets the view-model factory
            // look these up by class, and the seven names must equal the keys in
            // ActivityComponentImpl.viewModelKeys.
            return LazyClassKeyMap.of(ImmutableMap.<String, Provider>builderWithExpectedSize(7)
                        .put("com.belmerix.launcher3.emoji.EmojiCommunityViewModel", this.emojiCommunityProvider)
                        .put("com.belmerix.launcher3.emoji.maker.EmojiMakerViewModel", this.emojiMakerProvider)
                        .put("com.belmerix.launcher3.emoji.meme.EmojiMemeViewModel", this.emojiMemeProvider)
                        .put("com.belmerix.launcher3.emoji.EmojiRecentViewModel", this.emojiRecentProvider)
                        .put("com.belmerix.launcher3.emoji.share.EmojiShareViewModel", this.emojiShareProvider)
                        .put("com.belmerix.launcher3.emoji.store.EmojiStoreViewModel", this.emojiStoreProvider)
                        .put("com.belmerix.common_library.share.ShareViewModel", this.shareViewModelProvider)
                    .build());
        }

        @Override
        public Map emptyMap() {
            // Returns a new empty immutable map on each call, so nothing is registered under this
            // map.
            return ImmutableMap.of();
        }

        /**
         * Builds one view model per get(), chosen by index. Indexes 2–7 and 12 must match the
         * assignments in initializeViewModels and the keys in viewModelFactoryMap. An unknown
         * index falls out of the switch to the AssertionError below.
         */
        private static final class ViewModelFactoryProvider<T> implements Provider<T> {
            /**
             * Used for the application context, the DAO and the share API service.
             */
            private final AppComponentImpl appComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            /**
             * Used for the repositories, API service and save-image helper built per view model.
             */
            private final ViewModelComponentImpl viewModelComponentImpl;

            /**
             * Set once in initializeViewModels. It decides which view model each get() constructs.
             */
            private final int index;

            ViewModelFactoryProvider(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl, int index) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.index = index;
            }

            @Override
            public T get() {
                // Example: looking up EmojiMakerViewModel returns emojiMakerProvider with index 3,
                // so get() builds a repository, which in turn builds a new DefaultEmojiApiService
                // around the shared client.
                switch (this.index) {
                    case 2:
                        // The community view model receives only an API service, freshly built for
                        // it.
                        return (T) new EmojiCommunityViewModel(this
                                .viewModelComponentImpl.emojiApiService());
                    case 3:
                        // Gets the application context, a new repository and a new save-image
                        // helper.
                        return (T) new EmojiMakerViewModel(ApplicationContextModule_ProvideContextFactory
                                .provideContext(this
                                        .appComponentImpl.applicationContextModule),
                                this.viewModelComponentImpl.emojiMakerRepository(), this.viewModelComponentImpl
                                .saveImageHelper());
                    case 4:
                        // Needs only a save-image helper.
                        return (T) new EmojiMemeViewModel(this
                                .viewModelComponentImpl.saveImageHelper());
                    case 5:
                        // The DAO comes from the application component through the emoji module.
                        return (T) new EmojiRecentViewModel(this
                                .appComponentImpl.provideEmojiDao());
                    case 6:
                        // The repository and the view model each take the application context. The
                        // DAO is requested separately from the application component.
                        return (T) new EmojiShareViewModel(ApplicationContextModule_ProvideContextFactory
                                .provideContext(this
                                        .appComponentImpl.applicationContextModule),
                                this.viewModelComponentImpl.emojiShareRepository(), this.appComponentImpl
                                .provideEmojiDao());
                    case 7:
                        // Needs the application context and a store repository built with a pack
                        // sync helper.
                        return (T) new EmojiStoreViewModel(ApplicationContextModule_ProvideContextFactory
                                .provideContext(this
                                        .appComponentImpl.applicationContextModule),
                                this.viewModelComponentImpl.emojiStoreRepository());
                    case 12:
                        // The provider field is raw, so its result is cast. Because it is
                        // DoubleCheck-cached, every ShareViewModel from this application component
                        // shares one API service.
                        return (T) new ShareViewModel((ShareApiService) this.appComponentImpl.shareApiServiceProvider
                                .get(), this.viewModelComponentImpl.saveImageHelper());
                }
                // Reached for any other index, since the switch has no default case.
                throw new AssertionError(this.index);
            }
        }
    }
}
