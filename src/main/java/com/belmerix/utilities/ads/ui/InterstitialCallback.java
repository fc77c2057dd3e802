/*
 * Its listener finishes the activity when the ad is dismissed or fails to show. Load, show and
 * click events are ignored, so the activity stays open while the ad is on screen.
 */
package com.belmerix.utilities.ads.ui;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/** Closes HubInterstitialActivity once its ad is gone or could not be shown. */
class InterstitialCallback implements MoPubInterstitial.InterstitialAdListener {
    /**
     * Held for as long as the listener lives; finish is the only call made on it.
     */
    private final Activity activity;

    InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        activity.finish();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        activity.finish();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    }
}
