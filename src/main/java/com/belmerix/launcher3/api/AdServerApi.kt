/*
 * Provides one lazily built Retrofit service for the ad server's sponsored content, quick link and
 * site suggestion endpoints. create builds it once under a lock from the shared HTTP client with
 * four request interceptors added. Every later call returns the cached instance and ignores the
 * context it passes.
 */
package com.belmerix.launcher3.api

import android.content.Context
import app.core.AppContextInterceptor
import app.core.BasicRequestInterceptor
import app.core.DeviceContextInterceptor
import app.core.UserClassInterceptor
import com.belmerix.launcher3.api.quicklink.QuickLinksResponse
import com.belmerix.launcher3.api.sitesuggest.SiteSuggestionsResponse
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoco.model.SponsoredContentResponse
import retrofit2.http.Query
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.QueryMap
import retrofit2.http.GET
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

object AdServerApi {

    @Volatile
    private var service: AdServerService? = null

    @JvmStatic
    fun create(context: Context): AdServerService {
        // The unlocked check avoids the lock after the first build; the locked one keeps
        // concurrent first callers from each building a service.
        if (service == null) {
            synchronized(this) {
                if (service == null) {
                    // newBuilder derives a client from the shared one, so these interceptors apply
                    // only to this service, and OkHttp runs them in the order they are added.
                    val retrofit = Retrofit.Builder()
                        .baseUrl("https://adserver.service.example/")
                        .client(
                            HttpClientInitializer.getInstance(context)
                                .newBuilder()
                                .addInterceptor(UserClassInterceptor(context))
                                .addInterceptor(AppContextInterceptor(context))
                                .addInterceptor(DeviceContextInterceptor(context))
                                .addInterceptor(BasicRequestInterceptor())
                                .build()
                        )
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    service = retrofit.create(AdServerService::class.java)
                }
            }
        }
        return service!!
    }

    interface AdServerService {

        /**
         * Get sponsored content
         * @param screenName: name of the screen the user is in.
         * @param startFrom: the result to start the response from.
         */
        @GET("api/v4/sponsored/search")
        suspend fun getSponsoredContent(
            @Query("screenName") screenName: String?,
            @Query("resultId") resultId: String?,
            @Query("startFrom") startFrom: Int,
            @QueryMap referrerMap: Map<String?, String?>?
        ): Response<SponsoredContentResponse>

        /**
         * Returning Response hands non-success statuses to the caller to inspect instead of
         * throwing.
         */
        @GET("api/v2/quicklink")
        suspend fun getQuickLinks(): Response<QuickLinksResponse>

        /**
         * Unlike the other two calls this is not suspend, so the caller has to run the returned Call
         * itself.
         */
        @GET("api/v2/sitesuggest")
        fun getSiteSuggestions(@Query("keyword") keyword: String): Call<SiteSuggestionsResponse>
    }
}
