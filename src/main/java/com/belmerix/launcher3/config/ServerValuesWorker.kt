/*
 * Schedules a unique periodic background job that pulls values through Firebase Remote Config and
 * hands them to registered extensions. Callers add extensions to a process-wide list through
 * enqueue or registerExtension. enqueue then schedules the job to run every 4 hours whenever a
 * network is connected. Each run merges every extension's default values into Remote Config
 * defaults, then fetches and activates. It calls onSuccess on each extension only when new values
 * were activated. A run that activates nothing, or that fails, asks WorkManager to retry.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.Analytics
import app.core.BuildUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Periodically fetches and activates Firebase Remote Config values and hands
 * them to the registered extensions.
 *
 * see [ServerValuesExtension]
 */
@Keep
@HiltWorker
class ServerValuesWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG_SERVER_VALUES = "ServerValues"

        /**
         * Shared by every worker instance in the process. Copy-on-write lets doWork iterate while
         * another thread registers an extension, without a ConcurrentModificationException. The
         * list lives only in memory, so a run in a freshly started process sees only extensions
         * registered since that start.
         */
        private val sExtensions = CopyOnWriteArrayList<ServerValuesExtension>()

        @JvmStatic
        fun enqueue(context: Context, vararg extensions: ServerValuesExtension) {
            try {
                if (extensions.isNotEmpty()) {
                    for (extension in extensions) {
                        registerExtension(extension)
                    }
                }

                val workManager = WorkManager.getInstance(context)

                // KEEP leaves an already scheduled job with the same unique name untouched, so
                // repeated enqueue calls do not restart its 4-hour period. A changed interval or
                // constraint only applies once the existing job is gone.
                val policy = ExistingPeriodicWorkPolicy.KEEP

                // use 4 hours
                val duration = 4L
                val unit = TimeUnit.HOURS

                val worker = PeriodicWorkRequest.Builder(ServerValuesWorker::class.java, duration, unit)

                // A connected network is the only requirement; battery, storage and charging
                // conditions are explicitly switched off.
                val constraintBuilder = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresStorageNotLow(false)
                    .setRequiresCharging(false)

                // setRequiresDeviceIdle exists only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    constraintBuilder.setRequiresDeviceIdle(false)
                }

                workManager.enqueueUniquePeriodicWork(
                    TAG_SERVER_VALUES,
                    policy,
                    worker
                        .setConstraints(constraintBuilder.build())
                        .build()
                )
            } catch (ex: Exception) {
                // Failures are logged and reported rather than rethrown, so the caller continues
                // normally.
                Timber.e("enqueue: error enqueuing server values work, %s", ex.message)
                Analytics.e(
                    context,
                    null,
                    IllegalStateException("error enqueuing server values work", ex)
                )
            }
        }

        @JvmStatic
        fun registerExtension(extension: ServerValuesExtension) {
            // An extension already present (by equals) is not added again, so it is not called
            // twice per run.
            if (!sExtensions.contains(extension)) {
                sExtensions.add(extension)
            }
        }
    }

    /**
     * Rebuilt from the current extensions on every read. When two extensions supply the same key,
     * the later-registered one wins because putAll overwrites.
     */
    private val defaultValuesMap: Map<String, Any>
        get() {
            val result = HashMap<String, Any>()
            for (extension in sExtensions) {
                result.putAll(extension.defaultValues)
            }

            return result
        }

    override suspend fun doWork(): Result {
        Timber.d("doWork: ")

        val success = try {
            val defaultValues = defaultValuesMap
            // Defaults are set before fetching so that keys the server does not send still resolve
            // to an extension's default.
            FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(defaultValues)
                .await()

            // Debug builds allow a fetch every 15 minutes and cap each fetch at 15 seconds.
            if (BuildUtils.isDebugBuild(applicationContext)) {
                val config = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(15))
                    .setFetchTimeoutInSeconds(TimeUnit.SECONDS.toSeconds(15))
                    .build()

                FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(config)
            }

            // True only when this call activated freshly fetched values. It is false when the
            // fetched values were already active, which leads to a retry below.
            val activated = FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
            Timber.d("doWork: activated = $activated")
            if (activated) {
                for (extension in sExtensions) {
                    extension.onSuccess(FirebaseRemoteConfig.getInstance())
                }
                Timber.d("doWork: server values updated")
            }

            activated
        } catch (ex: Throwable) {
            Timber.e(ex, "doWork: error updating server values")
            false
        }

        // retry later unless new values were activated
        return if (success) Result.success() else Result.retry()
    }

}
