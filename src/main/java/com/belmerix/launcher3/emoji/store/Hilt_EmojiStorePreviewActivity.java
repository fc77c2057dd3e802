/*
 * The constructor registers inject as a context-available listener. onCreate takes the
 * SavedStateHandleHolder from the lazily built component manager, and onDestroy clears it. inject
 * casts the component to EmojiStorePreviewActivity_GeneratedInjector and passes this object, cast
 * to EmojiStorePreviewActivity.
 */
package com.belmerix.launcher3.emoji.store;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import com.belmerix.launcher3.custom.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for EmojiStorePreviewActivity. It injects fields once a context is available, keeps the saved state holder
 * of its retained component and supplies Hilt's view model factory.
 */
public abstract class Hilt_EmojiStorePreviewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject, so later context-available events do nothing.
   */
  private boolean injected = false;

  /**
   * Stays null unless onCreate finds an application that holds a generated component.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_EmojiStorePreviewActivity() {
    super();
    // Context-available listeners fire inside ComponentActivity's onCreate, before subclass code
    // runs, so EmojiStorePreviewActivity's injected fields are ready in its own onCreate.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only an application holding a generated component can supply the holder; otherwise the field
    // stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default creation extras, which
      // SavedStateHandles for its view models are built from.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate found no generated-component application, and then there is nothing to
    // clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    ActivityComponentManager result = componentManager;
    if (result == null) {
      synchronized (componentManagerLock) {
        // Checked again inside the lock, so two threads that both saw null cannot build two
        // managers.
        result = componentManager;
        if (result == null) {
          result = componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return result;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a reentrant call cannot inject twice.
      injected = true;
      ((EmojiStorePreviewActivity_GeneratedInjector) generatedComponent()).injectEmojiStorePreviewActivity(UnsafeCasts.<EmojiStorePreviewActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the activity's own default factory in Hilt's, so view models with injected
    // constructors can be created.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
