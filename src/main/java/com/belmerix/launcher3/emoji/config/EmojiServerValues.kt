/*
 * Keeps two emoji remote-config flags: FB_CTA_ONLY_CLICKABLE and the offerwall flag. defaultValues
 * gives their defaults, one from a constant and one from a boolean resource. When onSuccess runs,
 * it copies the fetched values into the shared server-values preferences. The companion getters
 * read those preferences and fall back to the same defaults when nothing has been stored yet.
 */
package com.belmerix.launcher3.emoji.config

import android.content.Context
import androidx.annotation.Keep
import com.android.launcher3.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

@Keep
class EmojiServerValues(private val context: Context) : ServerValuesExtension() {

    override val defaultValues = mutableMapOf<String, Any>(
            FB_CTA_ONLY_CLICKABLE to FB_CTA_ONLY_CLICKABLE_DEFAULT,

            // keys with defaults coming from resources
            EMOJI_OFFERWALL_ENABLED to context.resources.getBoolean(R.bool.config_emoji_offerwall_enabled)
    )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getters see the new values right away.
        getServerValuesPrefs(context).edit()
                .putBoolean(FB_CTA_ONLY_CLICKABLE, remoteConfig.getBoolean(FB_CTA_ONLY_CLICKABLE))
                .putBoolean(EMOJI_OFFERWALL_ENABLED, remoteConfig.getBoolean(EMOJI_OFFERWALL_ENABLED))
                .apply()
    }

    companion object {

        /**
         * Default value of [FB_CTA_ONLY_CLICKABLE].
         */
        const val FB_CTA_ONLY_CLICKABLE_DEFAULT = false
        const val FB_CTA_ONLY_CLICKABLE = "fb_cta_only_clickable"
        @JvmStatic fun isFbCtaOnlyClickable(context: Context) =
                with(getServerValuesPrefs(context)) {
                    getBoolean(FB_CTA_ONLY_CLICKABLE, FB_CTA_ONLY_CLICKABLE_DEFAULT)
                }

        const val EMOJI_OFFERWALL_ENABLED = "emoji_offerwall_enabled"
        @JvmStatic fun isEmojiOfferwallEnabled(context: Context) =
                with(getServerValuesPrefs(context)) {
                    // The fallback reads the same resource as defaultValues, so before any fetch
                    // this getter returns the configured default.
                    getBoolean(EMOJI_OFFERWALL_ENABLED, context.resources.getBoolean(R.bool.config_emoji_offerwall_enabled))
                }
    }
}
