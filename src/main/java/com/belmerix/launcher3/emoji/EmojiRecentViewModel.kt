/*
 * Holds the recently used emojis as LiveData, reading and writing through the DAO in coroutines
 * that end with the view model. Deleting one emoji reloads the list, but deleteAll does not, so
 * the list stays stale until loadEmojis runs.
 */
package com.belmerix.launcher3.emoji

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Emoji
import app.core.EmojiDao
import kotlinx.coroutines.launch

class EmojiRecentViewModel(private val emojiDao: EmojiDao) : ViewModel() {

    private val mutableEmojis = MutableLiveData<List<Emoji>>()

    val emojis: LiveData<List<Emoji>>
        get() = mutableEmojis

    fun delete(emoji: Emoji) {
        viewModelScope.launch {
            emojiDao.delete(emoji)
            loadEmojis()
        }
    }

    fun deleteAll(emojis: List<Emoji>) {
        viewModelScope.launch {
            emojiDao.deleteAll(emojis)
        }
    }

    fun loadEmojis() {
        viewModelScope.launch {
            mutableEmojis.value = emojiDao.getAll()
        }
    }
}
