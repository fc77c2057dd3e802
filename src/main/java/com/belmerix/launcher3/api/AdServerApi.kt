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
import app.core.BZ
import app.core.Ex
import app.core.TZ
import app.core.mu
import app.core.o7
import app.core.q10
import app.core.s10

object AdServerApi {

    @Volatile
    private var service: AdServerService? = null

    @JvmStatic
    fun create(context: Context): AdServerService {
        // Built once under the lock. Contexts passed on later calls are ignored.
        if (service == null) {
            synchronized(this) {
                if (service == null) {
                    // newBuilder copies the shared client's settings. The four interceptors are
                    // added only to this copy, in this order, and the shared instance is left
                    // unchanged.
                    val retrofit = s10.Aux()
                        .c("https://adserver.service.example/")
                        .g(
                            HttpClientInitializer.getInstance(context)
                                .newBuilder()
                                .addInterceptor(UserClassInterceptor(context))
                                .addInterceptor(AppContextInterceptor(context))
                                .addInterceptor(DeviceContextInterceptor(context))
                                .addInterceptor(BasicRequestInterceptor())
                                .build()
                        )
                        .b(Ex.f())
                        .e()
                    service = retrofit.b(AdServerService::class.java)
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
        @mu("api/v4/sponsored/search")
        suspend fun getSponsoredContent(
            @BZ("screenName") screenName: String?,
            @BZ("resultId") resultId: String?,
            @BZ("startFrom") startFrom: Int,
            @TZ referrerMap: Map<String?, String?>?
        ): q10<SponsoredContentResponse>

        /**
         * Paths have no leading slash, so they resolve under the base URL.
         */
        @mu("api/v2/quicklink")
        suspend fun getQuickLinks(): q10<QuickLinksResponse>

        /**
         * Unlike the other two calls this is not suspend, so the caller has to run the returned o7
         * itself.
         */
        @mu("api/v2/sitesuggest")
        fun getSiteSuggestions(@BZ("keyword") keyword: String): o7<SiteSuggestionsResponse>
    }
}
