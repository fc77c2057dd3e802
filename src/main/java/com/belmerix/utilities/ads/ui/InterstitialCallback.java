package com.belmerix.utilities.ads.ui;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Closes HubInterstitialActivity once its ad is gone, and tells the listener given to initAndLoad
 * that the ad was hidden when that listener hears MAX events.
 */
class InterstitialCallback implements MaxAdListener {
    private final Activity activity;

    InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        activity.finish();
        if (HubInterstitialActivity.listener instanceof MaxAdListener) {
            ((MaxAdListener) HubInterstitialActivity.listener).onAdHidden(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        activity.finish();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }
}
