/*
 * Logs analytics events for an article screen's ads. It handles three callbacks: load, click and
 * revenue. Each callback logs only when its matching event name in the ads config is neither null
 * nor empty. Every event carries the shared ad unit, screen and article id parameters. Callbacks
 * arrive in whatever order the ad placer fires them.
 */
package app.core

import android.content.Context
import com.applovin.mediation.MaxAd
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.spoco.list.MobileWebArticleActivity

class ArticleAdListener(
    private val context: Context,
    private val adsConfig: MobileWebArticleActivity.AdsConfig,
    adUnitId: String,
    articleId: String
) : ReportingAdPlacerListener(
    context = context,
    adUnitId = adUnitId,
    screen = adsConfig.screenName
) {

    /**
     * Built once in the constructor. On a duplicate key in `eventParams + x`, the value from x
     * wins.
     */
    private val eventParams = mapOf(
        "ad_unit" to adUnitId,
        "screen" to adsConfig.screenName,
        "id" to articleId
    )

    /**
     * The position is sent as a string, e.g. 3 becomes "3", next to the fixed parameters.
     */
    override fun onAdLoaded(position: Int) {
        val loadEventType = adsConfig.loadEvent
        if (loadEventType != null && loadEventType.isNotEmpty()) {
            Analytics.logEvent(
                context,
                adsConfig.loadEvent,
                eventParams + mapOf("position" to "${position}")
            )
        }
    }

    /**
     * The click event merges in `ad.toMap()`; any of its keys that match a fixed one replace that
     * value.
     */
    override fun onAdClicked(ad: MaxAd?) {
        val clickEventType = adsConfig.clickEvent
        if (clickEventType != null && clickEventType.isNotEmpty()) {
            Analytics.logEvent(context, adsConfig.clickEvent, eventParams + ad.toMap())
        }
    }

    /**
     * Uses the same pattern as the click event, gated on the revenue event name.
     */
    override fun onAdRevenuePaid(ad: MaxAd?) {
        val revenueEventType = adsConfig.revenueEvent
        if (revenueEventType != null && revenueEventType.isNotEmpty()) {
            Analytics.logEvent(context, adsConfig.revenueEvent, eventParams + ad.toMap())
        }
    }
}
