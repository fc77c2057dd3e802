package com.belmerix.launcher3.app

import android.content.Context
import okhttp3.OkHttpClient

/** The one OkHttp client for plain downloads. */
object HttpClientInitializer {

    private var client: OkHttpClient? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): OkHttpClient =
        client ?: OkHttpClient.Builder().build().also { client = it }
}
