/*
 * Each callback of a MAX rewarded ad becomes one analytics event, and every override goes through
 * report. The screen and ad unit fixed at construction tag each event, so only the type string
 * differs. The class is open, so a subclass that overrides a callback reports only if it calls
 * super.
 */
package com.belmerix.ads.view

import android.app.Activity
import app.core.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** Reports each event of a rewarded ad as "rewarded_video_event" with its screen and ad unit. */
open class ReportingRewardedAdListener(
    private val activity: Activity,
    private val adUnitId: String,
    private val screenName: String
) : MaxRewardedAdListener {

    private fun report(type: String) = Analytics.logEvent(activity, "rewarded_video_event",
        mapOf("screen" to screenName, "ad_unit" to adUnitId, "type" to type))

    override fun onAdLoaded(ad: MaxAd?) = report("loaded")

    /**
     * This parameter only shadows the field: report reads the ad unit given at construction.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) = report("failed")

    override fun onAdDisplayed(ad: MaxAd?) = report("displayed")

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) = report("display_failed")

    override fun onAdHidden(ad: MaxAd?) = report("hidden")

    override fun onAdClicked(ad: MaxAd?) = report("clicked")

    override fun onRewardedVideoStarted(ad: MaxAd?) = report("started")

    override fun onRewardedVideoCompleted(ad: MaxAd?) = report("completed")

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) = report("rewarded")
}
