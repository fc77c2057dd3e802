/*
 * Dagger factory that builds a DefaultSaveImageHelper from a Context. get() reads the Context
 * provider and hands the value to newInstance, which calls the constructor; the static create and
 * newInstance let generated code build the factory or the helper without an instance.
 */
package com.belmerix.common_library.helpers;

import android.content.Context;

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
public final class DefaultSaveImageHelper_Factory implements Factory<DefaultSaveImageHelper> {
  private final Provider<Context> contextProvider;

  public DefaultSaveImageHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSaveImageHelper get() {
    // Nothing is cached here, so every call builds a new helper.
    return newInstance(contextProvider.get());
  }

  public static DefaultSaveImageHelper_Factory create(Provider<Context> contextProvider) {
    return new DefaultSaveImageHelper_Factory(contextProvider);
  }

  public static DefaultSaveImageHelper newInstance(Context context) {
    return new DefaultSaveImageHelper(context);
  }
}
