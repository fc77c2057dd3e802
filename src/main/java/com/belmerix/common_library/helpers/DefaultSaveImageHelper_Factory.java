package com.belmerix.common_library.helpers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.core.hZ;

/**
 * No scope is recorded here, and get() always builds a new DefaultSaveImageHelper instead of
 * reusing an earlier one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DefaultSaveImageHelper_Factory implements Factory<DefaultSaveImageHelper> {
  private final hZ contextProvider;

  public DefaultSaveImageHelper_Factory(hZ contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSaveImageHelper get() {
    // The cast assumes the provider yields a Context. Any other type throws ClassCastException
    // here, not at construction.
    return newInstance((Context) contextProvider.get());
  }

  public static DefaultSaveImageHelper_Factory create(hZ contextProvider) {
    return new DefaultSaveImageHelper_Factory(contextProvider);
  }

  public static DefaultSaveImageHelper newInstance(Context context) {
    return new DefaultSaveImageHelper(context);
  }
}
