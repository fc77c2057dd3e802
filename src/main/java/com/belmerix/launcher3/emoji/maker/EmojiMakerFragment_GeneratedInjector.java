/*
 * Hilt entry point in the fragment component whose one method fills EmojiMakerFragment's fields;
 * Hilt_EmojiMakerFragment calls it from inject().
 */
package com.belmerix.launcher3.emoji.maker;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiMakerFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmojiMakerFragment_GeneratedInjector {
    void injectEmojiMakerFragment(EmojiMakerFragment fragment);
}
