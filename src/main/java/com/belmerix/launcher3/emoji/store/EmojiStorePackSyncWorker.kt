/*
 * Runs one pack download as unique WorkManager work and publishes its progress as work progress
 * data. enqueue gives each request two tags: the shared TAG, so all downloads can be watched
 * together, and TAG plus a colon plus the id, so packId can get the id back from a WorkInfo.
 * doWork reads the id from the input data and passes it to the helper. Any exception thrown on the
 * way becomes a failed result.
 */
package com.belmerix.launcher3.emoji.store

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.core.PackSyncHelper
import timber.log.Timber

/** Downloads one store pack, reporting its progress in percent. */
class EmojiStorePackSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val packSyncHelper: PackSyncHelper
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Work queued without a pack id fails at once rather than retrying.
        val id = inputData.getString(KEY_PACK) ?: return Result.failure()
        return try {
            // Each value the helper reports is published under KEY_PROGRESS, where observers of
            // this work's WorkInfo read it.
            packSyncHelper.download(applicationContext, id) { setProgress(workDataOf(KEY_PROGRESS to it)) }
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "pack %s", id)
            Result.failure()
        }
    }

    companion object {
        /**
         * Every pack download carries this tag. getDownloads watches it, and the per-pack unique
         * name and tag extend it with a colon and the id.
         */
        const val TAG = "emoji-pack"
        const val KEY_PROGRESS = "progress"
        private const val KEY_PACK = "pack"

        /** One download per pack at a time; a finished or failed one is replaced. */
        fun enqueue(context: Context, id: String) {
            // With KEEP, a second enqueue for the same pack does nothing while the first is still
            // pending or running. For id "abc" the name and tag are "emoji-pack:abc", and packId
            // strips the first 11 characters (TAG's 10 plus the colon) to get "abc" back.
            WorkManager.getInstance(context).enqueueUniqueWork("$TAG:$id", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<EmojiStorePackSyncWorker>()
                    .setInputData(workDataOf(KEY_PACK to id))
                    .addTag(TAG)
                    .addTag("$TAG:$id")
                    .build())
        }

        /** The id of the pack a download is for. */
        fun packId(info: WorkInfo) = info.tags.firstOrNull { it.startsWith("$TAG:") }?.substring(TAG.length + 1)
    }
}
