/*
 * Creates application-wide services: a permission service, and a share API service whose HTTP
 * client has a disk cache and whose client id is read from string resources.
 */
package com.android.launcher3.di

import android.content.Context

import com.home.emoticon.emoji.R
import com.belmerix.common_library.networking.DefaultShareApiService
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.services.permissions.ImageReadWriteExternalStoragePermissionService
import com.belmerix.common_library.services.permissions.PermissionService

import okhttp3.Cache
import okhttp3.OkHttpClient

class ApplicationModule {

    fun providePermissionService(): PermissionService {
        return ImageReadWriteExternalStoragePermissionService()
    }

    fun provideShareApiService(context: Context): ShareApiService {
        // Each call builds a fresh OkHttpClient and Cache instead of reusing an earlier one.
        return DefaultShareApiService(providesOkHttpClient(context), providesUsplashClientId(context))
    }

    fun providesOkHttpClient(context: Context): OkHttpClient {
        // 10 * 1024 * 1024 is 10,485,760 bytes, the largest size the cache may grow to under the
        // app's cache directory.
        val cacheSize = 10 * 1024 * 1024 // 10 MiB
        val cache = Cache(context.cacheDir, cacheSize.toLong())

        val builder = OkHttpClient.Builder()
        builder.cache(cache)
        return builder.build()
    }

    fun providesUsplashClientId(context: Context): String {
        return context.getString(R.string.UNSPLASH_CLIENT_ID)
    }
}
