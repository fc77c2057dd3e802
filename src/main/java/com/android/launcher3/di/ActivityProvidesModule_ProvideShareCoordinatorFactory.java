package com.android.launcher3.di;

import android.app.Activity;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;
import dagger.internal.Preconditions;

/** Dagger's factory for ActivityProvidesModule.provideShareCoordinator: calls the module and checks it gave a value. */
public final class ActivityProvidesModule_ProvideShareCoordinatorFactory {
  private ActivityProvidesModule_ProvideShareCoordinatorFactory() {
  }

  public static ShareCoordinator provideShareCoordinator(ActivityProvidesModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareCoordinator(activity));
  }
}
