/*
 * Dagger members injector that fills five fields of a ShareFragment: the share coordinator, a zoom
 * animation helper, an alert presenter, a save-image helper and the image read/write permission
 * service. The providers arrive once through the constructor or create and are kept for the
 * injector's lifetime, while injectMembers pulls a value from each and writes it through a
 * matching static setter. The coordinator and permission-service types match those injected into
 * ImageShareActivity, and the save helper type is the one ShareViewModel_Factory takes.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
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
public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  // Same ShareCoordinator type that the ImageShareActivity and CropImageFragment injectors supply.
  private final Provider<ShareCoordinator> coordinatorProvider;

  private final Provider<ZoomAnimationHelper> zoomAnimationHelperProvider;

  private final Provider<AlertPresenter> alertPresenterProvider;

  // Asks for the SaveImageHelper type, not the concrete DefaultSaveImageHelper that
  // DefaultSaveImageHelper_Factory builds.
  private final Provider<SaveImageHelper> saveImageHelperProvider;

  private final Provider<PermissionService> imageReadWritePermissionServiceProvider;

  // Providers are stored as passed and not read here; reading happens only in injectMembers.
  public ShareFragment_MembersInjector(Provider<ShareCoordinator> coordinatorProvider,
      Provider<ZoomAnimationHelper> zoomAnimationHelperProvider,
      Provider<AlertPresenter> alertPresenterProvider,
      Provider<SaveImageHelper> saveImageHelperProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.zoomAnimationHelperProvider = zoomAnimationHelperProvider;
    this.alertPresenterProvider = alertPresenterProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  public static MembersInjector<ShareFragment> create(
      Provider<ShareCoordinator> coordinatorProvider,
      Provider<ZoomAnimationHelper> zoomAnimationHelperProvider,
      Provider<AlertPresenter> alertPresenterProvider,
      Provider<SaveImageHelper> saveImageHelperProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    // Builds a new injector on each call; nothing here caches it.
    return new ShareFragment_MembersInjector(coordinatorProvider, zoomAnimationHelperProvider, alertPresenterProvider, saveImageHelperProvider, imageReadWritePermissionServiceProvider);
  }

  // Fields are assigned in a fixed order: coordinator, zoom helper, alert presenter, save helper,
  // permission service. Each provider is read once per call.
  @Override
  public void injectMembers(ShareFragment instance) {
    // If a provider throws, fields set earlier in this call stay written and later ones keep their
    // previous values.
    injectCoordinator(instance, coordinatorProvider.get());
    injectZoomAnimationHelper(instance, zoomAnimationHelperProvider.get());
    injectAlertPresenter(instance, alertPresenterProvider.get());
    injectSaveImageHelper(instance, saveImageHelperProvider.get());
    injectImageReadWritePermissionService(instance, imageReadWritePermissionServiceProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.coordinator")
  public static void injectCoordinator(ShareFragment instance, ShareCoordinator coordinator) {
    // Each static setter writes its field directly with no check, so it can set one field alone
    // and stores null as given.
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.zoomAnimationHelper")
  public static void injectZoomAnimationHelper(ShareFragment instance,
      ZoomAnimationHelper zoomAnimationHelper) {
    instance.zoomAnimationHelper = zoomAnimationHelper;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.alertPresenter")
  public static void injectAlertPresenter(ShareFragment instance,
      AlertPresenter alertPresenter) {
    instance.alertPresenter = alertPresenter;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.saveImageHelper")
  public static void injectSaveImageHelper(ShareFragment instance,
      SaveImageHelper saveImageHelper) {
    instance.saveImageHelper = saveImageHelper;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ShareFragment instance,
      PermissionService imageReadWritePermissionService) {
    // Writes the last of the five fields; like the others, it needs the field to be visible from
    // this package.
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }
}
