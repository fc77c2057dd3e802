package com.android.launcher3.di;

import com.belmerix.common_library.services.permissions.PermissionService;
import dagger.internal.Preconditions;

/** Dagger's factory for ApplicationModule.providePermissionService: calls the module and checks it gave a value. */
public final class ApplicationModule_ProvidePermissionServiceFactory {
  private ApplicationModule_ProvidePermissionServiceFactory() {
  }

  public static PermissionService providePermissionService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionService());
  }
}
