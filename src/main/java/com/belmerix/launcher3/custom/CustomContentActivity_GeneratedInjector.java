/*
 * Entry point in the activity component. The component implements injectCustomContentActivity,
 * which Hilt_CustomContentActivity.inject calls to fill the activity's fields.
 */
package com.belmerix.launcher3.custom;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = CustomContentActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomContentActivity_GeneratedInjector {
    void injectCustomContentActivity(CustomContentActivity activity);
}
