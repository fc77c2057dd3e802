/*
 * Dagger factory that builds a DefaultShareApiService around an OkHttpClient. get() reads the
 * client provider and passes the client to newInstance, which calls the constructor; create builds
 * the factory from the provider.
 */
package com.belmerix.common_library.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The Singleton scope is only recorded here as metadata; get() itself builds a new service on
 * every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DefaultShareApiService_Factory implements Factory<DefaultShareApiService> {
  private final Provider<OkHttpClient> okHttpProvider;

  public DefaultShareApiService_Factory(Provider<OkHttpClient> okHttpProvider) {
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public DefaultShareApiService get() {
    return newInstance(okHttpProvider.get());
  }

  public static DefaultShareApiService_Factory create(Provider<OkHttpClient> okHttpProvider) {
    return new DefaultShareApiService_Factory(okHttpProvider);
  }

  public static DefaultShareApiService newInstance(OkHttpClient okHttp) {
    return new DefaultShareApiService(okHttp);
  }
}
