package com.belmerix.launcher3.emoji.share

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Emoji
import app.core.EmojiDao
import app.core.ShareResult
import com.giphy.sdk.core.models.Media
import java.util.Date
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import timber.log.Timber

class EmojiShareViewModel(
    context: Context,
    private val repository: EmojiShareRepository,
    private val emojiDao: EmojiDao,
) : ViewModel() {

    /** Receives the shareable Uri later, or null when it could not be made. */
    fun createEmojiShare(emoji: Emoji): LiveData<ShareResult?> = share { repository.getShareUri(emoji) }

    fun createMediaShare(media: Media): LiveData<ShareResult?> = share { repository.getShareUri(media) }

    private fun share(block: suspend () -> ShareResult?): LiveData<ShareResult?> {
        val data = MutableLiveData<ShareResult?>()
        viewModelScope.launch {
            data.value = try {
                block()
            } catch (e: Exception) {
                Timber.e("share: error creating share uri, %s", e.message)
                null
            }
        }
        return data
    }

    /**
     * Puts the emoji first among the recent ones. It outlives the view model, as the activity
     * finishes right after.
     */
    fun onEmojiShared(emoji: Emoji) {
        viewModelScope.launch(NonCancellable) {
            emojiDao.deleteAll(emojiDao.getAll().filter { it.packName == emoji.packName && it.iconName == emoji.iconName })
            emojiDao.insert(Emoji(emoji.packName, emoji.iconName, Date(), emoji.type))
        }
    }
}
