package com.belmerix.ads.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import timber.log.Timber

/**
 * An AppLovin MAX adapter that places native ads into [adapterProvider]'s list, built on first use
 * (the providers run only then, once the screen is attached). [rctProvider] names the placement in
 * the ad log.
 */
class MaxRecyclerAdapterLazy(
    contextProvider: () -> Activity,
    adapterProvider: () -> RecyclerView.Adapter<*>,
    unitIdProvider: () -> String,
    rctProvider: () -> String?,
    bindings: MaxNativeAdViewBinder,
    configBuilder: MaxAdPlacerSettings.() -> Unit
) : Lazy<MaxRecyclerAdapter> by lazy(LazyThreadSafetyMode.NONE, {
    val settings = MaxAdPlacerSettings(unitIdProvider()).apply(configBuilder)
    MaxRecyclerAdapter(settings, adapterProvider(), contextProvider()).apply {
        adPlacer.setNativeAdViewBinder(bindings)
        val placement = rctProvider()
        setListener(object : MaxAdPlacer.Listener {
            override fun onAdLoaded(position: Int) = Timber.d("%s: ad at %d", placement, position)
            override fun onAdRemoved(position: Int) = Unit
            override fun onAdClicked(ad: MaxAd) = Timber.d("%s: ad clicked", placement)
            override fun onAdRevenuePaid(ad: MaxAd) = Unit
        })
    }
})
