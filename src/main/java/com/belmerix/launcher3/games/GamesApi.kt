/*
 * Retrofit interface for the games list. get builds a new Retrofit instance on every call, using
 * AppProvider's base URL, the shared HTTP client and Gson to parse the reply into
 * GamesModelResponse.
 */
package com.belmerix.launcher3.games

import android.content.Context
import app.core.AppProvider
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.games.model.GamesModelResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/** The games server. */
interface GamesApi {

    /**
     * The path is relative to the base URL. Being suspend, the call can only be made from a
     * coroutine.
     */
    @GET("games")
    suspend fun getModelResponse(): GamesModelResponse

    companion object {
        @JvmStatic
        fun get(context: Context): GamesApi = Retrofit.Builder()
            .baseUrl(AppProvider.getInstance().baseUrl())
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GamesApi::class.java)
    }
}
