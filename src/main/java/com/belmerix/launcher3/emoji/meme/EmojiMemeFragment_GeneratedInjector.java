/*
 * Hilt entry point in the fragment component whose one method fills EmojiMemeFragment's fields;
 * Hilt_EmojiMemeFragment calls it from inject().
 */
package com.belmerix.launcher3.emoji.meme;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiMemeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmojiMemeFragment_GeneratedInjector {
    void injectEmojiMemeFragment(EmojiMemeFragment fragment);
}
