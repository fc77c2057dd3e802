package com.android.launcher3.di;

import androidx.fragment.app.Fragment;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import dagger.internal.Preconditions;

/** Dagger's factory for FragmentModule.provideZoomAnimator: calls the module and checks it gave a value. */
public final class FragmentModule_ProvideZoomAnimatorFactory {
  private FragmentModule_ProvideZoomAnimatorFactory() {
  }

  public static ZoomAnimationHelper provideZoomAnimator(FragmentModule instance, Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideZoomAnimator(fragment));
  }
}
