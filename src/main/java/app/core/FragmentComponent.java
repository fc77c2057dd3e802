/*
 * Collects one injection method per fragment type behind Hilt's fragment component interfaces and
 * the generated injector interfaces it implements. The class is abstract, so a concrete subclass
 * must supply every injectX body, which fills in the fragment's dependencies. The only method with
 * a body is inject(EmojiBrowserFragment), which is inherited and forwarded to
 * injectEmojiBrowserFragment. Callers using either name therefore get the same injection.
 */
package app.core;

import com.belmerix.common_library.share.fragments.CropImageFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment_GeneratedInjector;
import com.belmerix.common_library.share.fragments.ShareFragment;
import com.belmerix.common_library.share.fragments.ShareFragment_GeneratedInjector;
import com.belmerix.launcher3.emoji.EmojiBrowserFragment;
import com.belmerix.launcher3.emoji.EmojiCommunityFragment;
import com.belmerix.launcher3.emoji.EmojiCommunityFragment_GeneratedInjector;
import com.belmerix.launcher3.emoji.EmojiRecentFragment;
import com.belmerix.launcher3.emoji.EmojiRecentFragment_GeneratedInjector;
import com.belmerix.launcher3.emoji.maker.EmojiMakerFragment;
import com.belmerix.launcher3.emoji.maker.EmojiMakerFragment_GeneratedInjector;
import com.belmerix.launcher3.emoji.meme.EmojiMemeFragment;
import com.belmerix.launcher3.emoji.meme.EmojiMemeFragment_GeneratedInjector;
import com.belmerix.launcher3.emoji.store.EmojiStoreFragment;
import com.belmerix.launcher3.emoji.store.EmojiStoreFragment_GeneratedInjector;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** A fragment's component: it injects the fragment. */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.FragmentEntryPoint, EmojiBrowserFragmentInjector,
        EmojiCommunityFragment_GeneratedInjector, EmojiRecentFragment_GeneratedInjector,
        EmojiMakerFragment_GeneratedInjector, EmojiMemeFragment_GeneratedInjector,
        EmojiStoreFragment_GeneratedInjector, ShareFragment_GeneratedInjector, CropImageFragment_GeneratedInjector {

    public abstract void injectEmojiRecentFragment(EmojiRecentFragment fragment);

    public abstract void injectEmojiCommunityFragment(EmojiCommunityFragment fragment);

    /**
     * Holds the real work behind inject(EmojiBrowserFragment) below. Browser fragments get their
     * fields only once a subclass implements it.
     */
    public abstract void injectEmojiBrowserFragment(EmojiBrowserFragment fragment);

    public abstract void injectEmojiMemeFragment(EmojiMemeFragment fragment);

    /**
     * The crop and share fragments come from the shared library package, yet they inject through
     * this same component.
     */
    public abstract void injectCropImageFragment(CropImageFragment fragment);

    public abstract void injectShareFragment(ShareFragment fragment);

    public abstract void injectEmojiMakerFragment(EmojiMakerFragment fragment);

    public abstract void injectEmojiStoreFragment(EmojiStoreFragment fragment);

    /**
     * Delegates the inherited method so the browser fragment's injection logic lives in one
     * abstract method, not two.
     */
    @Override
    public void inject(EmojiBrowserFragment fragment) {
        injectEmojiBrowserFragment(fragment);
    }
}
