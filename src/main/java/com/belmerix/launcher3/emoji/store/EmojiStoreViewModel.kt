package com.belmerix.launcher3.emoji.store

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import app.core.DownloadCounter
import app.core.EmojiStorePack
import kotlinx.coroutines.launch

class EmojiStoreViewModel(private val context: Context, private val repository: EmojiStoreRepository) : ViewModel() {

    val packs = MutableLiveData<List<EmojiStorePack>>()

    val downloads: LiveData<List<WorkInfo>> = repository.getDownloads()

    init {
        viewModelScope.launch { packs.value = repository.getPacks() }
    }

    /** A watched rewarded video moves the pack's counter by one. */
    fun onAdWatched(pack: EmojiStorePack) {
        DownloadCounter.increment(context, pack.id)
    }

    /** Starts the download once the pack's counter has reached its unlock count; false before. */
    fun download(pack: EmojiStorePack): Boolean {
        if (DownloadCounter.getCount(context, pack.id) < pack.unlockCount) return false
        pack.state = EmojiStorePack.STATE_DOWNLOADING
        repository.download(pack)
        return true
    }

    /** Puts the pack the download is for in the download's state; null for a pack not listed. */
    fun applyDownload(info: WorkInfo): EmojiStorePack? {
        val id = EmojiStorePackSyncWorker.packId(info)
        val pack = packs.value?.firstOrNull { it.id == id } ?: return null
        pack.state = when (info.state) {
            WorkInfo.State.SUCCEEDED -> EmojiStorePack.STATE_DOWNLOADED
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> EmojiStorePack.STATE_NOT_DOWNLOADED
            else -> EmojiStorePack.STATE_DOWNLOADING
        }
        return pack
    }
}
