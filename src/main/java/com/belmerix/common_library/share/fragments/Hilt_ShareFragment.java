/*
 * Hilt's base for ShareFragment, which extends Fragment directly. onAttach obtains the fragment
 * component from a lazily created FragmentComponentManager and casts it to the entry point that
 * injects a ShareFragment. The injected flag limits this to once per instance, and the cast of
 * this assumes a ShareFragment.
 */
package com.belmerix.common_library.share.fragments;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for ShareFragment. It injects fields when the fragment attaches to its Hilt activity and
 * supplies Hilt's view-model factory.
 */
public abstract class Hilt_ShareFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created once under componentManagerLock. volatile makes the finished manager visible to
   * threads that read it without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so reattaching the fragment does not inject its fields again.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fields are injected here, before any later lifecycle callback can read them.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ShareFragment_GeneratedInjector) generatedComponent()).injectShareFragment(UnsafeCasts.<ShareFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles view models it knows about and delegates the rest to the Fragment's
    // own default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
