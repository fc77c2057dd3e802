/*
 * Saves emoji locally through EmojiDao and uploads an image to the remote API. saveRemote runs on
 * the IO dispatcher and returns a String in every branch: the response data on success, or else
 * the text form of the exception or failure. A caller therefore cannot tell an error from a
 * success by its type.
 */
package com.belmerix.launcher3.emoji.maker

import android.content.Context
import android.net.Uri
import com.belmerix.common_library.networking.ApiResponse
import com.belmerix.common_library.networking.safeCall
import com.belmerix.launcher3.api.DefaultEmojiApiService
import app.core.Emoji
import app.core.EmojiDao
import app.core.createRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class EmojiMakerRepository(private val context: Context,
                           private val emojiDao: EmojiDao,
                           private val apiService: DefaultEmojiApiService) {

    suspend fun insertEmoji(emoji: Emoji) = emojiDao.insert(emoji)

    suspend fun saveRemote(fileName: String, uri: Uri): String = withContext(Dispatchers.IO) {
        val contentResolver = context.contentResolver
        val body = createRequestBody(uri, contentResolver, "image/png".toMediaType())
        // The PNG body is sent as the multipart form field "emoji" under the given file name.
        val part = MultipartBody.Part.createFormData("emoji", fileName, body)

        when (val result = safeCall { apiService.insert(part) }) {
            is ApiResponse.Success -> result.data
            is ApiResponse.Exception -> result.exception.toString()
            is ApiResponse.Failure -> result.toString()
        }
    }
}
