/*
 * A single interstitial lives in the companion and is shared by every caller. loadAd fills it,
 * start checks it, and onCreate takes it out before showing it. loadAd must run ahead of start,
 * since otherwise start finds no loaded ad and launches the target directly. Clearing the field on
 * failure, on show and in destroy lets the next loadAd request a fresh ad.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * Shows the preloaded "activity open" interstitial in front of the screen being opened (its title,
 * text and icon behind the ad), then opens that screen. Without a loaded ad the screen opens at
 * once.
 */
class ActivityOpenAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is built in code as a centred column of icon, title and text read from the
        // extras; a missing extra leaves its view empty.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(context).apply { setImageBitmap(intent.getParcelableExtra(EXTRA_ICON)) })
            addView(TextView(context).apply { text = intent.getStringExtra(EXTRA_TITLE) })
            addView(TextView(context).apply { text = intent.getStringExtra(EXTRA_TEXT) })
        })
        val ad = interstitialAd
        // The ad may have been dropped since start checked it, for example by destroy(). In that
        // case the target opens without an ad.
        if (ad == null || !ad.isLoaded) {
            openTarget()
            return
        }
        // Taking the ad out of the shared field means it is shown only once, and it lets loadAd
        // request a new ad while this one is on screen.
        interstitialAd = null
        ad.adListener = object : AdListener() {
            // The target opens only after the user closes the ad.
            override fun onAdClosed() = openTarget()
        }
        ad.show()
    }

    private fun openTarget() {
        // Without a target extra nothing opens. finish runs either way, so this screen never stays
        // behind the target.
        intent.getParcelableExtra<Intent>(EXTRA_TARGET)?.let { startActivity(it) }
        finish()
    }

    companion object {
        private const val EXTRA_TARGET = "target"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_TEXT = "text"
        private const val EXTRA_ICON = "icon"

        private var interstitialAd: InterstitialAd? = null

        /** Requests the ad unless one is loaded or loading already. */
        fun loadAd(context: Context, adUnitId: String) {
            // A non-null field means an ad is loaded or still loading, so repeated calls don't
            // stack requests.
            if (interstitialAd != null) {
                return
            }
            // The application context keeps the shared, long-lived ad from referencing the calling
            // activity.
            interstitialAd = InterstitialAd(context.applicationContext).apply {
                // The left side is the ad's property and the right side is the function's
                // parameter.
                this.adUnitId = adUnitId
                adListener = object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        // Clearing on failure lets the next loadAd call retry.
                        interstitialAd = null
                    }
                }
                // This calls the InterstitialAd's own loadAd(AdRequest), not the companion
                // function, because the receiver's member wins inside apply.
                loadAd(AdRequest.Builder().build())
            }
        }

        fun destroy() {
            // Only drops the shared reference, so a later loadAd starts over.
            interstitialAd = null
        }

        /** Opens [target], behind the ad when one is loaded. */
        fun start(context: Context, target: Intent, title: String?, text: String?, icon: Bitmap?) {
            // isLoaded != true covers both no ad at all and an ad still loading.
            if (interstitialAd?.isLoaded != true) {
                context.startActivity(target)
                return
            }
            val intent = Intent(context, ActivityOpenAdActivity::class.java)
                .putExtra(EXTRA_TARGET, target)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TEXT, text)
                .putExtra(EXTRA_ICON, icon)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
