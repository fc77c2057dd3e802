/*
 * Entry point in the activity component whose one method sets EmojiStorePreviewActivity's injected
 * fields; Hilt_EmojiStorePreviewActivity.inject casts its component to this.
 */
package com.belmerix.launcher3.emoji.store;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiStorePreviewActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EmojiStorePreviewActivity_GeneratedInjector {
    void injectEmojiStorePreviewActivity(EmojiStorePreviewActivity activity);
}
