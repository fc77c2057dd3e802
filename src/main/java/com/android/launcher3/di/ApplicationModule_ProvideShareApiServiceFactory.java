package com.android.launcher3.di;

import android.content.Context;
import com.belmerix.common_library.networking.ShareApiService;
import dagger.internal.Preconditions;

/** Dagger's factory for ApplicationModule.provideShareApiService: calls the module and checks it gave a value. */
public final class ApplicationModule_ProvideShareApiServiceFactory {
  private ApplicationModule_ProvideShareApiServiceFactory() {
  }

  public static ShareApiService provideShareApiService(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareApiService(context));
  }
}
