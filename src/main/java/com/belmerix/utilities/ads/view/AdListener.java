package com.belmerix.utilities.ads.view;

/** Told whether an ad slot filled. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed();
}
