package com.belmerix.launcher3.ads.inhouse

import android.content.Context
import app.core.BuildUtils
import app.core.BZ
import app.core.Ex
import app.core.mu
import app.core.s10
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object InHouseAdApi {

    @Volatile
    private var service: InHouseAdService? = null

    private fun createService(context: Context): InHouseAdService {
        // Logging interceptor
        val logging = HttpLoggingInterceptor().apply {
            // Only dev builds log requests, and only at BASIC level; other builds log nothing.
            level = when {
                BuildUtils.isDevBuild(context) -> HttpLoggingInterceptor.Level.BASIC
                else -> HttpLoggingInterceptor.Level.NONE
            }
        }
        // Http client
        val httpClient = OkHttpClient().newBuilder()
            .addInterceptor(logging)
            .build()

        // Service implementation
        val retrofit = s10.Aux()
            .c(
                when {
                    // The trailing slash keeps the relative "banner" path under ads/. Without it
                    // the last segment would be replaced.
                    BuildUtils.isDevBuild(context) -> "https://app-dev.service.example/api/v2/ads/"
                    else -> "https://app.service.example/api/v2/ads/"
                }
            )
            .g(httpClient)
            .b(Ex.f())
            .e()
        return retrofit.b(InHouseAdService::class.java)
    }

    /**
     * Double-checked lazy init: the volatile field lets the second null check see another thread's
     * result. Only the first caller's context is used, so the dev or prod choice is fixed for the
     * process.
     */
    fun getService(context: Context): InHouseAdService {
        if (service == null) {
            synchronized(this) {
                if (service == null) {
                    service = createService(context)
                }
            }
        }
        return service!!
    }

    interface InHouseAdService {

        /**
         * Obtain a banner advertising
         */
        @mu("banner")
        suspend fun getBanner(
            @BZ("packageName") packageName: String,
            @BZ("screenName") screenName: String,
            @BZ("adSize") adSize: String
        ): InHouseAd
    }
}
