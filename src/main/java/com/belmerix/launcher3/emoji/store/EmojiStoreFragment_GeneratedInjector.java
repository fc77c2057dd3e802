/*
 * Entry point in the fragment component whose one method sets EmojiStoreFragment's injected
 * fields; Hilt_EmojiStoreFragment.inject casts its component to this.
 */
package com.belmerix.launcher3.emoji.store;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiStoreFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmojiStoreFragment_GeneratedInjector {
    void injectEmojiStoreFragment(EmojiStoreFragment fragment);
}
