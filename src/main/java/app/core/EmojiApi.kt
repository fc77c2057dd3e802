/*
 * Retrofit interface for the server's emoji endpoint. GET fetches a page of community emoji, given
 * the continuation token from the previous response. POST uploads one multipart part. Both suspend
 * and return the raw Response, so callers check success and read the body themselves.
 */
package app.core

import com.belmerix.launcher3.api.EmojiResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The emoji server: community pages and uploads of user-made emoji. */
interface EmojiApi {

    @GET("emoji")
    suspend fun getEmoji(@Query("continuationToken") continuationToken: String?): Response<EmojiResponse>

    @Multipart
    @POST("emoji")
    suspend fun insert(@Part emoji: MultipartBody.Part): Response<String>
}
