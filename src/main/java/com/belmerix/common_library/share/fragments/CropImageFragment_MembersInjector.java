/*
 * Dagger members injector that sets the single coordinator field of a CropImageFragment.
 * injectMembers takes a ShareCoordinator from the provider and writes it through the static
 * injectCoordinator, which generated code can also call on its own.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CropImageFragment_MembersInjector implements MembersInjector<CropImageFragment> {
  private final Provider<ShareCoordinator> coordinatorProvider;

  public CropImageFragment_MembersInjector(Provider<ShareCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  public static MembersInjector<CropImageFragment> create(
      Provider<ShareCoordinator> coordinatorProvider) {
    return new CropImageFragment_MembersInjector(coordinatorProvider);
  }

  @Override
  public void injectMembers(CropImageFragment instance) {
    // The provider is asked on every call, so injecting twice replaces the field with its second
    // result.
    injectCoordinator(instance, coordinatorProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.CropImageFragment.coordinator")
  public static void injectCoordinator(CropImageFragment instance,
      ShareCoordinator coordinator) {
    // Direct field write, so the field cannot be private.
    instance.coordinator = coordinator;
  }
}
