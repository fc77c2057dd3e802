/*
 * Hilt entry point in the fragment component whose one method fills EmojiRecentFragment's fields;
 * Hilt_EmojiRecentFragment calls it from inject().
 */
package com.belmerix.launcher3.emoji;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiRecentFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmojiRecentFragment_GeneratedInjector {
    void injectEmojiRecentFragment(EmojiRecentFragment fragment);
}
