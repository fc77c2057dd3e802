package com.belmerix.utilities.ads.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Loads one interstitial (AppLovin MAX) for a screen; the ad ends with the lifecycle it was loaded
 * with. The callback set before show hears how the shown ad ends.
 */
public class InterstitialLoader implements MaxAdListener, LifecycleEventObserver {
    private final MaxInterstitialAd interstitialAd;
    private final String screenName;
    private boolean loading;
    @Nullable
    private MaxAdListener callback;

    public InterstitialLoader(Activity activity, String adUnitId, String screenName) {
        this.screenName = screenName;
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(this);
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isLoaded() {
        return interstitialAd.isReady();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setCallback(@Nullable MaxAdListener callback) {
        this.callback = callback;
    }

    public void loadWithLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        loading = true;
        interstitialAd.loadAd();
    }

    public void show() {
        interstitialAd.showAd();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        loading = false;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        loading = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (callback != null) callback.onAdDisplayed(ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (callback != null) callback.onAdHidden(ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (callback != null) callback.onAdClicked(ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (callback != null) callback.onAdDisplayFailed(ad, error);
    }
}
