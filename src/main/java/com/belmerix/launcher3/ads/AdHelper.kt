/*
 * Holds MoPub native-ad settings: two asset sets for ad requests and two renderer arrays. The
 * banner set asks for title, icon and call-to-action text, and the default set asks for every
 * asset. Each renderer array holds one LayoutRenderer over the matching layout. @JvmStatic lets
 * Java callers use these as static members.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmerix.launcher3.R
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.RequestParameters.NativeAdAsset
import java.util.EnumSet

/** The layouts and assets of the app's native ads: a one-line banner or the full default card. */
object AdHelper {

    @JvmStatic
    val bannerAssets: EnumSet<NativeAdAsset> = EnumSet.of(NativeAdAsset.TITLE, NativeAdAsset.ICON_IMAGE, NativeAdAsset.CALL_TO_ACTION_TEXT)

    @JvmStatic
    val defaultAssets: EnumSet<NativeAdAsset> = EnumSet.allOf(NativeAdAsset::class.java)

    @JvmStatic
    fun bannerRenderers(): Array<MoPubAdRenderer<*>> = arrayOf(LayoutRenderer(R.layout.native_ad_banner))

    @JvmStatic
    fun defaultRenderers(): Array<MoPubAdRenderer<*>> = arrayOf(LayoutRenderer(R.layout.native_ad_default))

    private class LayoutRenderer(private val layoutId: Int) : MoPubAdRenderer<NativeAd> {
        // The parent is used only for layout params; the inflated view is not attached to it.
        override fun createAdView(context: Context, parent: ViewGroup?): View =
            LayoutInflater.from(context).inflate(layoutId, parent, false)

        override fun renderAdView(view: View, ad: NativeAd) {}
    }
}
