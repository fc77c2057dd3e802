/*
 * The constructor registers an AdMob listener that sends both outcomes through onResult. onResult
 * clears the loading flag, logs ad_banner_loaded or ad_banner_failed with the screen name and
 * tells the app's listener, if one is set. setLifecycle both observes the lifecycle and starts the
 * first load, so callers that use it need not call loadAd.
 */
package com.belmerix.utilities.ads.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;
import com.belmerix.utilities.ads.view.AdListener;
import com.belmerix.utilities.reporting.AdReporter;

import java.util.Collections;

import util.AdRequests;

/**
 * Loads an AdMob banner into its view and reports the outcome. With a lifecycle, the banner
 * loads at once, pauses and resumes with the screen and is destroyed with it.
 */
public class AdMobBannerLoader implements AdLoader, LifecycleEventObserver {
    private final AdView adView;
    private final AdReporter reporter;
    @Nullable
    private final String screenName;
    @Nullable
    private AdListener listener;
    private boolean loading;

    public AdMobBannerLoader(AdView adView, AdReporter reporter, @Nullable String screenName) {
        this.adView = adView;
        this.reporter = reporter;
        this.screenName = screenName;
        // Fully qualified to tell AdMob's listener class apart from the app's own AdListener
        // imported above.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                onResult("ad_banner_loaded", true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onResult("ad_banner_failed", false);
            }
        });
    }

    private void onResult(String event, boolean filled) {
        loading = false;
        // screenName may be null, and then the event carries a null screen value.
        reporter.logEvent(event, Collections.singletonMap("screen", screenName));
        // With no listener set, the result is only logged.
        if (listener != null) {
            if (filled) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed();
            }
        }
    }

    @Override
    public AdLoader setListener(AdListener listener) {
        // A listener set after a load has finished does not hear about that load.
        this.listener = listener;
        return this;
    }

    @Override
    public AdLoader setLifecycle(Lifecycle lifecycle) {
        // The loader observes first, so a later ON_DESTROY destroys the view. loadAd is then
        // called at once, whatever state the lifecycle is in.
        lifecycle.addObserver(this);
        return loadAd();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The AdView's own processing is paused and resumed in step with the screen.
            adView.resume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            adView.pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    }

    @Override
    public AdLoader loadAd() {
        // Set before the request, so isLoading stays true until onResult clears it; each call
        // starts a new request.
        loading = true;
        adView.loadAd(AdRequests.create(null));
        return this;
    }

    @Override
    public void destroy() {
        // Reached directly or through ON_DESTROY; it leaves the loading flag and the listener as
        // they are.
        adView.destroy();
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
