package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.belmerix.utilities.ads.view.AdListener

/**
 * An interstitial listener that ignores every event its subclass does not override. It is also
 * the AdListener that HubInterstitialActivity.initAndLoad takes.
 */
open class InterstitialAdListenerAdapter : MaxAdListener, AdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdLoaded() {}

    override fun onAdFailed() {}
}
