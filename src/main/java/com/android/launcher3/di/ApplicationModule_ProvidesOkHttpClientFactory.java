package com.android.launcher3.di;

import android.content.Context;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Dagger's factory for ApplicationModule.providesOkHttpClient: calls the module and checks it gave a value. */
public final class ApplicationModule_ProvidesOkHttpClientFactory {
  private ApplicationModule_ProvidesOkHttpClientFactory() {
  }

  public static OkHttpClient providesOkHttpClient(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(context));
  }
}
