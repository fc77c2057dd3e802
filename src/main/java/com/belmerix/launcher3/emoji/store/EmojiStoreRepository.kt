/*
 * Gives the store screen its data: the pack list from PackSyncHelper, and the WorkInfo of every
 * download watched through the worker's shared tag. A failed list read is logged and becomes an
 * empty list. download only enqueues the worker, whose unique per-pack name keeps one download per
 * pack.
 */
package com.belmerix.launcher3.emoji.store

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.EmojiStorePack
import app.core.PackSyncHelper
import timber.log.Timber

class EmojiStoreRepository(private val context: Context, private val packSyncHelper: PackSyncHelper) {

    /** The store's packs; none when they cannot be read. */
    suspend fun getPacks(): List<EmojiStorePack> = try {
        packSyncHelper.getPacks(context)
    } catch (e: Exception) {
        Timber.e(e)
        emptyList()
    }

    /** Every pack download, running or finished. */
    fun getDownloads(): LiveData<List<WorkInfo>> =
        WorkManager.getInstance(context).getWorkInfosByTagLiveData(EmojiStorePackSyncWorker.TAG)

    fun download(pack: EmojiStorePack) = EmojiStorePackSyncWorker.enqueue(context, pack.id)
}
