/*
 * Owns one MoPubInterstitial and is its only listener. It keeps the loading flag itself and
 * forwards failed, shown, clicked and dismissed events to the optional callback. loadWithLifecycle
 * observes the lifecycle, sets the flag and starts the load; ON_DESTROY destroys the ad. Loaded
 * events are not forwarded, so callers learn that an ad is ready only through isLoaded.
 */
package com.belmerix.utilities.ads.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Loads one MoPub interstitial for a screen; the ad ends with the lifecycle it was loaded with.
 * The callback set before show hears how the shown ad ends.
 */
public class InterstitialLoader implements MoPubInterstitial.InterstitialAdListener, LifecycleEventObserver {
    private final MoPubInterstitial interstitial;
    private final String screenName;
    private boolean loading;
    @Nullable
    private MoPubInterstitial.InterstitialAdListener callback;

    public InterstitialLoader(Activity activity, String adUnitId, String screenName) {
        this.screenName = screenName;
        // Created for this activity and ad unit, with this loader set as its listener before any
        // load.
        interstitial = new MoPubInterstitial(activity, adUnitId);
        interstitial.setInterstitialAdListener(this);
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isLoaded() {
        // Asks the ad itself rather than the loading flag, so it is false before any load and
        // after a failure.
        return interstitial.isReady();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setCallback(@Nullable MoPubInterstitial.InterstitialAdListener callback) {
        // Replaces any earlier callback, and null stops forwarding. Setting it before show lets
        // the dismissal or failure of the shown ad reach it.
        this.callback = callback;
    }

    public void loadWithLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        // Set before load, because the loaded and failed callbacks are what clear it.
        loading = true;
        interstitial.load();
    }

    public void show() {
        interstitial.show();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Only the ad is destroyed; the loader itself can still be queried afterwards.
            interstitial.destroy();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial ad) {
        // Clears the loading flag without telling the callback.
        loading = false;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
        loading = false;
        // A failure both ends loading and reaches the callback; InterstitialCallback, for example,
        // then finishes its activity.
        if (callback != null) callback.onInterstitialFailed(ad, errorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial ad) {
        if (callback != null) callback.onInterstitialShown(ad);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial ad) {
        if (callback != null) callback.onInterstitialClicked(ad);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial ad) {
        if (callback != null) callback.onInterstitialDismissed(ad);
    }
}
