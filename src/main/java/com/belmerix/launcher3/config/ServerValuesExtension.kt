package com.belmerix.launcher3.config

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A set of Remote Config keys: its defaults go to Remote Config before each fetch, and it is told
 * when fetched values were activated.
 *
 * see [ServerValuesWorker]
 */
abstract class ServerValuesExtension {

    abstract val defaultValues: Map<String, Any>

    abstract fun onSuccess(remoteConfig: FirebaseRemoteConfig)

    companion object {
        // where extensions keep the fetched values they read back
        @JvmStatic
        fun getServerValuesPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("server_values", Context.MODE_PRIVATE)
    }
}
