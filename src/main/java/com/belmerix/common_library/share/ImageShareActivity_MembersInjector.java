/*
 * Dagger members injector that fills three fields of an ImageShareActivity: the share API service,
 * the share coordinator and the image read/write permission service. injectMembers reads each
 * provider once per call, in that order, and passes each value to a static setter that writes the
 * field directly; those setters can also be called alone to set one field.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.services.permissions.PermissionService;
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
public final class ImageShareActivity_MembersInjector implements MembersInjector<ImageShareActivity> {
  // Typed to the concrete DefaultShareApiService, while ShareViewModel_Factory asks for the
  // ShareApiService type.
  private final Provider<DefaultShareApiService> apiServiceProvider;

  private final Provider<ShareCoordinator> coordinatorProvider;

  // Same permission service type that the ShareFragment injector supplies to its fragment.
  private final Provider<PermissionService> imageReadWritePermissionServiceProvider;

  public ImageShareActivity_MembersInjector(Provider<DefaultShareApiService> apiServiceProvider,
      Provider<ShareCoordinator> coordinatorProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  public static MembersInjector<ImageShareActivity> create(
      Provider<DefaultShareApiService> apiServiceProvider,
      Provider<ShareCoordinator> coordinatorProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    // Returns a fresh injector on each call.
    return new ImageShareActivity_MembersInjector(apiServiceProvider, coordinatorProvider, imageReadWritePermissionServiceProvider);
  }

  @Override
  public void injectMembers(ImageShareActivity instance) {
    // If a provider throws, injection stops there and the fields after it in this sequence are
    // left as they were.
    injectApiService(instance, apiServiceProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
    injectImageReadWritePermissionService(instance, imageReadWritePermissionServiceProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.apiService")
  public static void injectApiService(ImageShareActivity instance,
      DefaultShareApiService apiService) {
    // Plain field write, so the field cannot be private; the value is stored as given, null
    // included.
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.coordinator")
  public static void injectCoordinator(ImageShareActivity instance,
      ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ImageShareActivity instance,
      PermissionService imageReadWritePermissionService) {
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }
}
