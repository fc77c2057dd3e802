/*
 * Wires Hilt injection for activities. Each abstract inject method takes an activity the system
 * has already created and fills its injected members. The entry-point interfaces it implements let
 * Hilt's runtime get fragment and view component builders, and the activity's default ViewModel
 * factories, from it. The four *_GeneratedInjector interfaces tie this component to the share,
 * custom-content and emoji-store screens.
 */
package app.core;

import com.belmerix.common_library.share.ImageShareActivity;
import com.belmerix.common_library.share.ImageShareActivity_GeneratedInjector;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.custom.CustomContentActivity_GeneratedInjector;
import com.belmerix.launcher3.emoji.share.EmojiShareActivity;
import com.belmerix.launcher3.emoji.share.EmojiShareActivity_GeneratedInjector;
import com.belmerix.launcher3.emoji.store.EmojiStorePreviewActivity;
import com.belmerix.launcher3.emoji.store.EmojiStorePreviewActivity_GeneratedInjector;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** An activity's component: it injects the activity and builds its fragments' components. */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
        ImageShareActivity_GeneratedInjector, CustomContentActivity_GeneratedInjector,
        EmojiShareActivity_GeneratedInjector, EmojiStorePreviewActivity_GeneratedInjector {

    /**
     * Each inject method only sets fields on the instance it is given, so it has to be called with
     * the live activity before that activity reads any injected member.
     */
    public abstract void injectEmojiShareActivity(EmojiShareActivity activity);

    /**
     * LauncherSearchActivity and GameStartActivity are injected here even though their injector
     * interfaces are not among this class's supertypes.
     */
    public abstract void injectLauncherSearchActivity(LauncherSearchActivity activity);

    public abstract void injectEmojiStorePreviewActivity(EmojiStorePreviewActivity activity);

    public abstract void injectImageShareActivity(ImageShareActivity activity);

    public abstract void injectGameStartActivity(GameStartActivity activity);

    public abstract void injectCustomContentActivity(CustomContentActivity activity);
}
