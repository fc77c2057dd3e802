/*
 * Saves a made emoji bitmap as a picture, records it as a user emoji and hands that record to a
 * callback. The whole flow runs in viewModelScope, and any remote upload runs in its own coroutine
 * beside it.
 */
package com.belmerix.launcher3.emoji.maker

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ConnectivityUtils
import app.core.Emoji
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.launcher3.emoji.EmojiType
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EmojiMakerViewModel(private val context: Context, private val repository: EmojiMakerRepository, private val saveImageHelper: SaveImageHelper): ViewModel() {

    private fun saveRemote(fileName: String, uri: Uri){
        // This is a separate coroutine, so save goes on to insert and finish without waiting for
        // the upload.
        viewModelScope.launch(Dispatchers.Main) {
            repository.saveRemote(fileName, uri)
        }
    }

    fun save(fileName: String, bitmap: Bitmap, hasChanged: Boolean, remoteFilename: String, finishHandler: (Emoji) -> Unit) {
        viewModelScope.launch {

            val directory = "${Environment.DIRECTORY_PICTURES}/Emoji Home"

            val uri = saveImageHelper.saveBitmap(bitmap, fileName, directory)

            // The remote copy is sent only when the caller reports a change and a network is
            // available. Otherwise only the local file is kept.
            if (hasChanged && ConnectivityUtils.isNetworkAvailable(context)) {
                    saveRemote(remoteFilename, uri)
                }

            val emoji = Emoji("Emoji Maker", uri.toString(), Date(), EmojiType.USER)

            repository.insertEmoji(emoji)

            // The handler runs only after the insert call has returned.
            finishHandler.invoke(emoji)
        }
    }
}
