package com.belmerix.utilities.ads.loader;

import androidx.lifecycle.Lifecycle;

import com.belmerix.utilities.ads.view.AdListener;

/** Loads the ads of one slot of a screen; with a lifecycle it follows the screen's. */
public interface AdLoader {
    AdLoader setListener(AdListener listener);

    AdLoader setLifecycle(Lifecycle lifecycle);

    AdLoader loadAd();

    void destroy();

    String getScreenName();

    boolean isLoading();
}
