/*
 * Wraps the EmojiApi endpoints, building the Retrofit proxy on first use from the injected client
 * and the app base URL, and runs each request on the IO dispatcher.
 */
package com.belmerix.launcher3.api

import app.core.AppProvider
import app.core.EmojiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DefaultEmojiApiService(private val okHttp: OkHttpClient) {

    /**
     * lazy builds the proxy once, on the first getEmoji or insert, so baseUrl is read at that
     * moment rather than at construction.
     */
    private val apiFunctions = lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppProvider.getInstance().baseUrl())
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit.create(EmojiApi::class.java)
    }

    suspend fun getEmoji(continuationToken: String?): Response<EmojiResponse> {
        return withContext(Dispatchers.IO) {
            apiFunctions.value.getEmoji(continuationToken)
        }
    }

    suspend fun insert(emoji: MultipartBody.Part): Response<String> {
        return withContext(Dispatchers.IO) {
            apiFunctions.value.insert(emoji)
        }
    }
}
