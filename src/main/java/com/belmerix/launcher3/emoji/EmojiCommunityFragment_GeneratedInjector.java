/*
 * Hilt entry point in the fragment component; Hilt_EmojiCommunityFragment casts its component to
 * this type in inject() to fill EmojiCommunityFragment's injected fields.
 */
package com.belmerix.launcher3.emoji;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiCommunityFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmojiCommunityFragment_GeneratedInjector {
    void injectEmojiCommunityFragment(EmojiCommunityFragment fragment);
}
