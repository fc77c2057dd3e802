/*
 * Adds to EmojiFragment what EmojiRecentFragment needs from Hilt: a fragment component built on
 * first use, one injection of its fields through EmojiRecentFragment_GeneratedInjector when it
 * first attaches, and Hilt's view model factory.
 */
package com.belmerix.launcher3.emoji;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for EmojiRecentFragment. It injects fields once the fragment is attached to its Hilt activity and
 * supplies Hilt's view model factory.
 */
public abstract class Hilt_EmojiRecentFragment extends EmojiFragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // super.onAttach runs first, so the fragment has its host activity by the time the component
    // is built from it.
    super.onAttach(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    FragmentComponentManager result = componentManager;
    // Only a null first read takes the lock. Rereading inside the lock means a manager another
    // thread just made is returned instead of replaced.
    if (result == null) {
      synchronized (componentManagerLock) {
        result = componentManager;
        if (result == null) {
          result = componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return result;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EmojiRecentFragment_GeneratedInjector) generatedComponent()).injectEmojiRecentFragment(UnsafeCasts.<EmojiRecentFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models Hilt knows come from its graph; any other is made by the default factory passed
    // in here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
