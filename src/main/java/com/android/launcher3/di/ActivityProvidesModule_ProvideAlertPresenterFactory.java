package com.android.launcher3.di;

import android.app.Activity;
import com.belmerix.common_library.alerts.AlertPresenter;
import dagger.internal.Preconditions;

/** Dagger's factory for ActivityProvidesModule.provideAlertPresenter: calls the module and checks it gave a value. */
public final class ActivityProvidesModule_ProvideAlertPresenterFactory {
  private ActivityProvidesModule_ProvideAlertPresenterFactory() {
  }

  public static AlertPresenter provideAlertPresenter(ActivityProvidesModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlertPresenter(activity));
  }
}
