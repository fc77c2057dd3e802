package app.core

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView

/** A native ad slot of a feed; its ad is requested once, tied to the activity's lifecycle. */
class NativeAdFeedItem(
    private val activity: Activity,
    val adView: LifecycleAwareNativeAdView,
    val banner: Boolean
) : FeedItem(52) {

    /** Set for an ad placed among other content rather than in a slot of its own. */
    var isInline = false

    var isLoaded = false
        private set

    fun load() {
        isLoaded = true
        adView.makeRequest((activity as LifecycleOwner).lifecycle)
    }
}
