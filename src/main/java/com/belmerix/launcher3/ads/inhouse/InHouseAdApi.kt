/*
 * Builds and caches a single Retrofit client for the banner ad endpoint, choosing the logging
 * level and host by whether isDevBuild reports a dev build. getService creates the service on
 * first use under a lock and returns that same instance afterwards. The context passed on the
 * first call therefore fixes the host and logging for the rest of the process.
 */
package com.belmerix.launcher3.ads.inhouse

import android.content.Context
import app.core.BuildUtils
import retrofit2.http.Query
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object InHouseAdApi {

    /**
     * Volatile so that a service written inside the lock is seen by threads that read it without
     * locking.
     */
    @Volatile
    private var service: InHouseAdService? = null

    private fun createService(context: Context): InHouseAdService {
        // Logging interceptor
        val logging = HttpLoggingInterceptor().apply {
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
        val retrofit = Retrofit.Builder()
            .baseUrl(
                when {
                    BuildUtils.isDevBuild(context) -> "https://app-dev.service.example/api/v2/ads/"
                    else -> "https://app.service.example/api/v2/ads/"
                }
            )
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(InHouseAdService::class.java)
    }

    fun getService(context: Context): InHouseAdService {
        // The outer check skips locking once the service exists; the inner check stops two threads
        // that both saw null from each building one.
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
        @GET("banner")
        suspend fun getBanner(
            @Query("packageName") packageName: String,
            @Query("screenName") screenName: String,
            @Query("adSize") adSize: String
        ): InHouseAd
    }
}
