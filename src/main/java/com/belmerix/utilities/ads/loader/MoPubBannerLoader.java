/*
 * Before each load it only logs an ad_banner_request event with the screen name. It keeps no
 * listener and no loading state. setLifecycle observes the lifecycle and loads at once, and
 * ON_DESTROY destroys the view. Unlike the AdMob loader, it has no pause or resume handling.
 */
package com.belmerix.utilities.ads.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mopub.mobileads.MoPubView;
import com.belmerix.utilities.ads.view.AdListener;
import com.belmerix.utilities.reporting.AdReporter;

import java.util.Collections;

/** Loads a MoPub banner into its view; with a lifecycle, it loads at once and ends with it. */
public class MoPubBannerLoader implements AdLoader, LifecycleEventObserver {
    private final MoPubView adView;
    private final AdReporter reporter;
    @Nullable
    private final String screenName;

    public MoPubBannerLoader(MoPubView adView, AdReporter reporter, @Nullable String screenName) {
        this.adView = adView;
        this.reporter = reporter;
        this.screenName = screenName;
    }

    @Override
    public AdLoader setListener(AdListener listener) {
        // The argument is dropped, so no caller is told whether this banner filled.
        return this;
    }

    @Override
    public AdLoader setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return loadAd();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    }

    @Override
    public AdLoader loadAd() {
        // Logged when the request is made, not when a result comes; screenName may be null.
        reporter.logEvent("ad_banner_request", Collections.singletonMap("screen", screenName));
        adView.loadAd();
        return this;
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public boolean isLoading() {
        // No state is tracked, so callers never see this banner as loading.
        return false;
    }
}
