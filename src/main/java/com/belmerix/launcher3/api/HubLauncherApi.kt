package com.belmerix.launcher3.api

import android.content.Context
import app.core.AppProvider
import app.core.FaqResponse
import com.google.gson.Gson
import com.belmerix.launcher3.app.HttpClientInitializer
import app.core.Ex
import app.core.mu
import app.core.q10
import app.core.s10

object HubLauncherApi {

    @Volatile
    private var service: HubLauncherService? = null

    @JvmStatic
    fun get(context: Context): HubLauncherService {
        // Same double-checked singleton as the other APIs: the first context wins and later ones
        // are ignored.
        if (service == null) {
            synchronized(this) {
                if (service == null) {
                    service = createService(context)
                }
            }
        }
        return service!!
    }

    /**
     * The shared client is used unchanged with no extra interceptors. It passes a new Gson() to
     * Ex.g instead of using Ex.f().
     */
    private fun createService(context: Context): HubLauncherService {
        // Service implementation
        val retrofit = s10.Aux()
            .c(AppProvider.getInstance().baseUrl())
            .g(HttpClientInitializer.getInstance(context))
            .b(Ex.g(Gson()))
            .e()
        return retrofit.b(HubLauncherService::class.java)
    }

    interface HubLauncherService {

        @mu("api/feedback/faq")
        suspend fun getFaq(): q10<FaqResponse>
    }
}
