/*
 * Dagger factory that builds a ShareViewModel from a ShareApiService and a SaveImageHelper. The
 * empty ScopeMetadata marks it unscoped, and get() pulls one value from each provider and calls
 * newInstance, so every get() yields a new view model.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.networking.ShareApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider<ShareApiService> apiProvider;

  private final Provider<SaveImageHelper> saveImageHelperProvider;

  public ShareViewModel_Factory(Provider<ShareApiService> apiProvider,
      Provider<SaveImageHelper> saveImageHelperProvider) {
    this.apiProvider = apiProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
  }

  @Override
  public ShareViewModel get() {
    // The api provider is read before the helper provider, matching the constructor's parameter
    // order.
    return newInstance(apiProvider.get(), saveImageHelperProvider.get());
  }

  public static ShareViewModel_Factory create(Provider<ShareApiService> apiProvider,
      Provider<SaveImageHelper> saveImageHelperProvider) {
    return new ShareViewModel_Factory(apiProvider, saveImageHelperProvider);
  }

  // Static so code that already holds both dependencies can skip the providers.
  public static ShareViewModel newInstance(ShareApiService api, SaveImageHelper saveImageHelper) {
    return new ShareViewModel(api, saveImageHelper);
  }
}
