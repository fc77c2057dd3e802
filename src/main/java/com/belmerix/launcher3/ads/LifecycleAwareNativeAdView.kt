/*
 * Hosts one MoPub native ad inside a frame, configured from XML attributes or setters, and reports
 * loads, failures, impressions and clicks to AdReporter and, through optional tokens, to Adjust.
 * makeRequest initializes the SDK when needed, creates the MoPubNative once, registers renderers
 * and ties cleanup to the given Lifecycle. The SDK then calls onNativeLoad or onNativeFail, which
 * render or hide the view and forward to the optional listeners. Once the MoPubNative exists, the
 * ad unit, renderers, screen and banner setters reject changes. Before any load, the frame shows a
 * placeholder label and reserves a height measured from a renderer's layout.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.belmerix.launcher3.R
import com.belmerix.utilities.reporting.AdReporter
import com.belmerix.utilities.reporting.ReportingPrefs
import common.AdjustTracker
import common.Logger
import common.ViewUtils

@Keep
class LifecycleAwareNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver, MoPubNative.MoPubNativeNetworkListener, NativeAd.MoPubNativeEventListener {

    /**
     * Created on the first request made after the SDK is initialized; its presence is what locks
     * the guarded setters.
     */
    private var mMoPubNative: MoPubNative? = null

    /** The last loaded ad, destroyed when another one loads or the lifecycle ends. */
    private var mNativeAd: NativeAd? = null

    /**
     * Set the desired ad unit before making the request.
     */
    var adUnit: String? = null
        set(value) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the ad unit after a request has been made")
            } else {
                field = value
            }
        }

    /**
     * Adjust event token tracked on each click when non-empty; unlike the ad unit, this token and
     * the listeners below have no setter guard and can change at any time.
     */
    var clickToken: String? = null

    /**
     * Set the desired event listener before making the request.
     */
    var eventListener: NativeAd.MoPubNativeEventListener? = null

    /**
     * Set the desired impression token before making the request.
     */
    var impressionToken: String? = null

    /**
     * Set the desired network listener before making the request.
     */
    var networkListener: MoPubNative.MoPubNativeNetworkListener? = null

    /**
     * Set the desired renderers before making the request.
     */
    var renderers: Array<MoPubAdRenderer<*>>? = null
        set(value) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the renderers after a request has been made")
            } else {
                // update minimum height
                field = value
                // Re-measures the reserved height from the first of the new renderers.
                updateMinimumHeight()
            }
        }

    /**
     * Set the desired ad screen before making the request.
     */
    var screen: String? = null
        set(value) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the ad screen after a request has been made")
            } else {
                field = value
            }
        }

    /**
     * Set whether the desired ad size is banner.  If banner is false it's the default format.
     */
    var banner: Boolean = true
        set(value) {
            if (mMoPubNative != null) {
                Logger.warn("cannot set the ad size after a request has been made")
            } else {
                field = value
            }
        }

    init {

        // check for XML attributes
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.LifecycleAwareNativeAdView)
            adUnit = ta.getString(R.styleable.LifecycleAwareNativeAdView_nativeAdUnit)
            // Passing the current value as the default keeps banner true when the attribute is
            // absent.
            banner = ta.getBoolean(R.styleable.LifecycleAwareNativeAdView_nativeBanner, banner)
            screen = ta.getString(R.styleable.LifecycleAwareNativeAdView_nativeScreen)
            clickToken = ta.getString(R.styleable.LifecycleAwareNativeAdView_nativeClickToken)
            impressionToken = ta.getString(R.styleable.LifecycleAwareNativeAdView_nativeImpressionToken)
            ta.recycle()
        }
    }

    private fun onAdjustEvent(eventToken: String) {
        try {
            AdjustTracker.trackEvent(eventToken)
        } catch (ex: Exception) {
            Logger.error("onAdjustEvent: error logging adjust event, " + ex.message)
        }
    }

    private fun onEvent(id: String, vararg params: Pair<String, String>) {
        try {
            // Caller pairs go in first, so an explicit ad_unit or screen wins over the view's own
            // values; for example, onEvent("ad_native_clicked") with adUnit "a" and an empty
            // screen logs only ad_unit=a.
            val paramsMap = hashMapOf(*params)
            if (!paramsMap.containsKey("ad_unit")) {
                adUnit?.let {
                    if (it.isNotEmpty()) {
                        paramsMap["ad_unit"] = it
                    }
                }
            }
            if (!paramsMap.containsKey("screen")) {
                screen?.let {
                    if (it.isNotEmpty()) {
                        paramsMap["screen"] = it
                    }
                }
            }
            // takeIf is used only to run the logging block on a non-null reporter; its result is
            // discarded.
            AdReporter.getInstance(context)?.takeIf {
                if (paramsMap.isNotEmpty()) {
                    it.logEvent(id, paramsMap)
                } else {
                    it.logEvent(id)
                }
                return@takeIf true
            }
        } catch (ex: java.lang.Exception) {
            Logger.error("onEvent: error logging event, " + ex.message)
        }
    }

    private fun updateMinimumHeight() {
        try {
            // Uses the first custom renderer or, when renderers is null or empty, the first
            // AdHelper banner or default renderer, depending on the banner flag.
            val renderer = renderers?.let {
                if (it.isNotEmpty()) {
                    it[0]
                } else {
                    null
                }
            } ?: run {
                if (banner) {
                    AdHelper.bannerRenderers()[0]
                } else {
                    AdHelper.defaultRenderers()[0]
                }
            }
            val view = renderer.createAdView(context, this)
            // Measured unconstrained, so the sample ad layout's natural height becomes the minimum
            // height; any failure leaves the previous minimum in place.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            minimumHeight = view.measuredHeight
        } catch (ex: Exception) {
            Logger.error("updateMinimumHeight: error updating minimum height, " + ex.message)
        }
    }

    /**
     * Call this method in order to make the ad request.
     */
    fun makeRequest(lifecycle: Lifecycle) {
        val context = context
        when {
            // Disabled ads hide the view and skip the request entirely, before the ad unit is
            // checked.
            ReportingPrefs.isAdsDisabled(context.contentResolver) -> {
                visibility = View.GONE
            }
            // Without an ad unit nothing happens, and the view keeps its placeholder.
            adUnit.isNullOrEmpty() -> Unit
            MoPub.isSdkInitialized() -> {
                // Setup runs once; later calls reuse the same MoPubNative and only issue a new
                // request.
                if (mMoPubNative == null) {
                    val moPubNative = MoPubNative(context, adUnit!!, this)
                    (renderers?.let {
                        if (it.isNotEmpty()) {
                            it
                        } else {
                            null
                        }
                    } ?: run {
                        if (banner) {
                            AdHelper.bannerRenderers()
                        } else {
                            AdHelper.defaultRenderers()
                        }
                    }).forEach {
                        moPubNative.registerAdRenderer(it)
                    }
                    // Passes the banner flag to the ad network through local extras.
                    moPubNative.setLocalExtras(mapOf("native_banner" to banner))
                    mMoPubNative = moPubNative

                    // Observing starts only after setup, so onDestroy is wired only when a
                    // MoPubNative actually exists.
                    lifecycle.addObserver(this)
                }

                mMoPubNative!!.makeRequest(RequestParameters.Builder().desiredAssets(if (banner) { AdHelper.bannerAssets } else { AdHelper.defaultAssets }).build())
            }
            else -> {
                // The ad unit also serves as the SDK initialization id. When initialization
                // finishes, makeRequest runs again and now takes the initialized branch. The
                // setters stay open during the wait because no MoPubNative exists yet.
                val sdkConfiguration = SdkConfiguration.Builder(adUnit!!).build()
                MoPub.initializeSdk(context, sdkConfiguration, object : SdkInitializationListener {

                    override fun onInitializationFinished() {
                        makeRequest(lifecycle)
                    }
                })
            }
        }
    }

    /**
     * Reports the click, tracks the optional Adjust token, then forwards to the external event
     * listener.
     */
    override fun onClick(view: View) {
        onEvent("ad_native_clicked")
        clickToken?.let {
            if (it.isNotEmpty()) {
                onAdjustEvent(it)
            }
        }
        eventListener?.onClick(view)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mMoPubNative?.destroy()
        mNativeAd?.destroy()
        mNativeAd = null
        removeAllViews()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each default below applies only when XML supplied nothing: no background, no child
        // views, or a zero minimum height.
        if (background == null) {
            background = ColorDrawable(Color.parseColor("#1A000000"))
        }
        if (childCount == 0) {
            // Placeholder label, which removeAllViews clears once an ad is rendered.
            val textView = TextView(context, null, android.R.attr.textAppearanceSmall)
            var color = Color.parseColor("#80BCBCBC")
            textView.setShadowLayer(1.0f, 1.0f, 1.0f, color)
            color = Color.parseColor("#80787878")
            textView.setTextColor(color)
            textView.text = textView.context.getString(R.string.advertisement)
            addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // keep initial minimum height
        if (minimumHeight == 0) {
            updateMinimumHeight()
        }
        visibility = View.VISIBLE
    }

    /**
     * Mirrors onClick for impressions: report the event, track the Adjust token, then forward.
     */
    override fun onImpression(view: View) {
        onEvent("ad_native_impression")
        impressionToken?.let {
            if (it.isNotEmpty()) {
                onAdjustEvent(it)
            }
        }
        eventListener?.onImpression(view)
    }

    override fun onNativeFail(errorCode: NativeErrorCode?) {
        // A real error code hides the view only while it is attached, while a null code hides it
        // regardless; both cases still reach networkListener.
        if (errorCode != null) {
            onEvent("ad_native_failed", "error_msg" to errorCode.name, "error_code" to errorCode.intCode.toString())
            if (isAttachedToWindow) {
                visibility = View.GONE
            }
        } else {
            Logger.error("onNativeFail: invalid error code")
            visibility = View.GONE
        }
        networkListener?.onNativeFail(errorCode)
    }

    override fun onNativeLoad(nativeAd: NativeAd?) {
        if (nativeAd != null) {
            // The previous ad is destroyed before the new one replaces it, so only one ad is held
            // at a time.
            mNativeAd?.destroy()
            mNativeAd = nativeAd
            // Supplying ad_unit from the loaded ad stops onEvent from filling in the view's own
            // adUnit.
            onEvent("ad_native_loaded", "ad_unit" to nativeAd.adUnitId, "class_name" to nativeAd.moPubAdRenderer.javaClass.simpleName)
            // A detached view keeps the ad in mNativeAd without rendering it.
            if (isAttachedToWindow) {
                // Registering this view as the event listener routes impressions and clicks
                // through onImpression and onClick.
                nativeAd.setMoPubNativeEventListener(this)
                val view = nativeAd.createAdView(context, this)
                nativeAd.prepare(view)
                nativeAd.renderAdView(view)
                // Clears the placeholder or any previous ad view before the new one is added.
                removeAllViews()
                ViewUtils.prepare(view)
                addView(view)
                visibility = View.VISIBLE
            }
        } else {
            Logger.error("onNativeLoad: invalid native ad")
            visibility = View.GONE
        }
        networkListener?.onNativeLoad(nativeAd)
    }
}
