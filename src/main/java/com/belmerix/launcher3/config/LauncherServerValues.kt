/*
 * Holds one Remote Config key, for the ad shown when an activity opens. Its default goes to Remote
 * Config, and each successful fetch copies the fetched boolean into the server-values preferences.
 */
package com.belmerix.launcher3.config

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The launcher's Remote Config keys (see [ServerValuesWorker]). */
@Keep
class LauncherServerValues(private val context: Context) : ServerValuesExtension() {

    override val defaultValues = mutableMapOf<String, Any>(
            ACTIVITY_OPEN_AD_ENABLED to ACTIVITY_OPEN_AD_ENABLED_DEFAULT
    )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        getServerValuesPrefs(context).edit()
                .putBoolean(ACTIVITY_OPEN_AD_ENABLED, remoteConfig.getBoolean(ACTIVITY_OPEN_AD_ENABLED))
                .apply()
    }

    companion object {
        const val ACTIVITY_OPEN_AD_ENABLED_DEFAULT = true
        const val ACTIVITY_OPEN_AD_ENABLED = "activity_open_ad_enabled"
        /**
         * Reads the preferences, not Remote Config, so it returns true until a fetch has stored a
         * value.
         */
        @JvmStatic fun isActivityOpenAdEnabled(context: Context) =
                getServerValuesPrefs(context).getBoolean(ACTIVITY_OPEN_AD_ENABLED, ACTIVITY_OPEN_AD_ENABLED_DEFAULT)
    }
}
