/*
 * Hilt entry point in the activity component whose one method fills EmojiShareActivity's fields;
 * Hilt_EmojiShareActivity calls it from inject().
 */
package com.belmerix.launcher3.emoji.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmojiShareActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EmojiShareActivity_GeneratedInjector {
    void injectEmojiShareActivity(EmojiShareActivity activity);
}
