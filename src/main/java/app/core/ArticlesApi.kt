/*
 * Retrofit service for sponsored articles. The call suspends until the response body is parsed
 * into `MobileWebArticlesResponse`.
 */
package app.core

import com.belmerix.spoco.model.MobileWebArticlesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ArticlesApi {
    /**
     * All four arguments are sent as query parameters on this relative path.
     */
    @GET("api/v1/sponsored/targeted")
    suspend fun fetchSponsoredArticles(
        @Query("startFrom") startFrom: Int,
        @Query("spoco") spoco: Boolean,
        @Query("sort") sort: String,
        @Query("screenName") screenName: String
    ): MobileWebArticlesResponse
}
