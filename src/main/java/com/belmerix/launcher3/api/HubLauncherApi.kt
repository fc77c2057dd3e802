/*
 * Lazily builds and caches one Retrofit service for the FAQ endpoint, using the app base URL and
 * the shared HTTP client. get creates it once under a lock, and later calls return the same
 * instance whatever context they pass.
 */
package com.belmerix.launcher3.api

import android.content.Context
import app.core.AppProvider
import app.core.FaqResponse
import com.google.gson.Gson
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.Response
import retrofit2.Retrofit

object HubLauncherApi {

    @Volatile
    private var service: HubLauncherService? = null

    @JvmStatic
    fun get(context: Context): HubLauncherService {
        if (service == null) {
            synchronized(this) {
                // Checked again inside the lock so that two first callers cannot both build a
                // service.
                if (service == null) {
                    service = createService(context)
                }
            }
        }
        return service!!
    }

    /**
     * The shared client is used unchanged with no extra interceptors. It passes a new Gson() to
     * GsonConverterFactory.create instead of calling it with no argument.
     */
    private fun createService(context: Context): HubLauncherService {
        // Service implementation
        val retrofit = Retrofit.Builder()
            .baseUrl(AppProvider.getInstance().baseUrl())
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        return retrofit.create(HubLauncherService::class.java)
    }

    interface HubLauncherService {

        /**
         * Resolved against the base URL read when the service was built; a Response is returned,
         * so error statuses are not thrown.
         */
        @GET("api/feedback/faq")
        suspend fun getFaq(): Response<FaqResponse>
    }
}
