/*
 * Saves a meme bitmap under Pictures/Emoji Home and hands back the resulting Uri through a
 * LiveData that is filled in later.
 */
package com.belmerix.launcher3.emoji.meme

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.common_library.helpers.SaveImageHelper
import kotlinx.coroutines.launch

class EmojiMemeViewModel(  private val saveImageHelper: SaveImageHelper
) : ViewModel() {
   /**
    * Returns a new, empty LiveData per call; it gets a value only if the save finishes before the
    * ViewModel is cleared.
    */
   fun saveMemeToPictures(fileName: String, bitmap: Bitmap) : LiveData<Uri> {
       val data = MutableLiveData<Uri>()
       viewModelScope.launch {
           val uri = saveImageHelper.saveBitmap(
               bitmap,
               fileName,
               "${Environment.DIRECTORY_PICTURES}/Emoji Home"
           )
           // setValue is allowed here because viewModelScope runs its coroutines on the main
           // thread.
           data.value = uri
       }
       return data
   }
}
