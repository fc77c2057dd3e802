package app.core

import android.app.Application
import com.belmerix.apps.cpa.CpaManager

/** The running app, as the parts that are not handed it reach it. */
abstract class AppProvider : Application() {

    init {
        instance = this
    }

    /** Base URL of the app's own servers. */
    abstract fun baseUrl(): String

    /** The app offers server. */
    abstract val cpaManager: CpaManager

    companion object {
        private lateinit var instance: AppProvider

        @JvmStatic
        fun getInstance(): AppProvider = instance
    }
}
