/*
 * Every request goes through the private get, which runs a blocking OkHttp call on the IO
 * dispatcher and decodes the JSON with Gson into the type the caller names. Each public method
 * builds its address from a setting. get adds the Client-ID header only for Unsplash calls. It
 * throws IOException on a non-2xx status or a null decode, and closes the response in every case.
 */
package com.belmerix.common_library.networking

import android.content.Context
import androidx.annotation.StringRes
import app.core.AppProvider
import com.belmerix.common_library.R
import com.belmerix.common_library.networking.data.ImagesModel
import com.belmerix.common_library.networking.data.unsplash.photo.UnsplashPhotoModel
import com.belmerix.common_library.share.data.enums.UnsplashCollection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the Unsplash API and the app's image list as JSON. Their addresses are settings: the
 * string resources unsplash_base_url and images_list_url, each overridden by the key of the same
 * name in the "server" preferences.
 */
class DefaultShareApiService @JvmOverloads constructor(
    private val okHttp: OkHttpClient,
    private val unsplashClientId: String = ""
) : ShareApiService {

    /**
     * A single Gson instance is shared by all calls.
     */
    private val gson = Gson()

    /**
     * The TypeToken keeps the List element type, so Gson builds UnsplashPhotoModel items and not
     * maps. per_page=30 asks for up to 30 photos.
     */
    override suspend fun getCollectionPhotos(collection: UnsplashCollection): List<UnsplashPhotoModel> =
        get("${setting("unsplash_base_url", R.string.unsplash_base_url)}/collections/${collection.value}/photos?per_page=30",
            object : TypeToken<List<UnsplashPhotoModel>>() {}.type, true)

    override suspend fun getRandomPhoto(): UnsplashPhotoModel =
        get("${setting("unsplash_base_url", R.string.unsplash_base_url)}/photos/random", UnsplashPhotoModel::class.java, true)

    /**
     * The setting is the whole address, with no path appended, and this call sends no
     * Authorization header.
     */
    override suspend fun getImages(): ImagesModel =
        get(setting("images_list_url", R.string.images_list_url), ImagesModel::class.java, false)

    /**
     * T is not checked against type, so the caller's return type and the Type it passes must
     * agree, or a ClassCastException shows up at the caller.
     */
    private suspend fun <T> get(url: String, type: Type, unsplash: Boolean): T = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url)
        if (unsplash) request.header("Authorization", "Client-ID $unsplashClientId")
        okHttp.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $url")
            // Gson gives null for an empty body, and this turns that into an IOException instead
            // of returning null.
            gson.fromJson<T>(response.body!!.charStream(), type) ?: throw IOException("Empty body from $url")
        }
    }

    /**
     * Reads the "server" preferences on each call, so a changed override applies to the next
     * request. A missing key falls back to the string resource.
     */
    private fun setting(key: String, @StringRes defaultId: Int): String {
        val context = AppProvider.getInstance()
        return context.getSharedPreferences("server", Context.MODE_PRIVATE).getString(key, null)
            ?: context.getString(defaultId)
    }
}
