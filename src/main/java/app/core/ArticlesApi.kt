package app.core

import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * suspend means this is callable only from a coroutine or another suspend function.
 */
interface ArticlesApi {
    @mu("api/v1/sponsored/targeted")
    suspend fun fetchSponsoredArticles(
        @BZ("startFrom") startFrom: Int,
        @BZ("spoco") spoco: Boolean,
        @BZ("sort") sort: String,
        @BZ("screenName") screenName: String
    ): MobileWebArticlesResponse
}
