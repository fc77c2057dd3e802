package com.belmerix.ads.ui.binding

import com.android.launcher3.R
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

/** The native ad layouts that AppLovin MAX renders into. */
object MaxNativeAdViewBindings {

    /** A one-row ad: icon, title, body, options and call to action. */
    class Banner {
        fun build(): MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.max_native_ad_banner)
            .setIconImageViewId(R.id.ad_icon)
            .setTitleTextViewId(R.id.ad_title)
            .setBodyTextViewId(R.id.ad_body)
            .setOptionsContentViewGroupId(R.id.ad_options)
            .setCallToActionButtonId(R.id.ad_call_to_action)
            .build()
    }
}
