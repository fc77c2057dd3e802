package com.belmerix.launcher3.api

import app.core.AppProvider
import app.core.EmojiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.Ex
import app.core.q10
import app.core.s10
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

class DefaultEmojiApiService(private val okHttp: OkHttpClient) {

    /**
     * The service is created on first use. The default lazy mode is synchronized, so concurrent
     * first calls get one instance, and baseUrl() is read only then.
     */
    private val apiFunctions = lazy {
        val retrofit = s10.Aux()
            .c(AppProvider.getInstance().baseUrl())
            .g(okHttp)
            .b(Ex.f())
            .e()
        retrofit.b(EmojiApi::class.java)
    }

    /**
     * Runs on Dispatchers.IO so the call and the first lazy build avoid the caller's thread.
     */
    suspend fun getEmoji(continuationToken: String): q10<EmojiResponse> {
        return withContext(Dispatchers.IO) {
            apiFunctions.value.getEmoji(continuationToken)
        }
    }

    suspend fun insert(emoji: MultipartBody.Part): q10<String> {
        return withContext(Dispatchers.IO) {
            apiFunctions.value.insert(emoji)
        }
    }
}
