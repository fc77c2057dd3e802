/*
 * Robolectric test that runs ServerValuesWorker once with no reachable Firebase project. It
 * initializes Firebase, registers the emoji server-values extension, builds worker parameters by
 * hand around an executor that runs tasks inline, starts the work and then polls until its future
 * completes. It expects a retry result, a failed last fetch in Remote Config, and no value stored
 * for the extension's key.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.belmerix.launcher3.emoji.config.EmojiServerValues
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ServerValuesWorkerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun failedFetchEndsInRetryAndNotifiesNoExtension() {
        FirebaseApp.initializeApp(context) // as at the app's start
        // The extension is registered before the run, so the final assertion can show that nothing
        // was written for it.
        ServerValuesWorker.registerExtension(EmojiServerValues(context))
        // Runs each task on the calling thread, so neither the worker's executor nor the task
        // executor needs a background thread.
        val now = Executor { it.run() }
        // No input data or tags and run attempt 0; the progress and foreground updaters return
        // futures that are never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            now, WorkManagerTaskExecutor(now), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })

        // no Firebase project answers here: the fetch fails (its callbacks come on the main thread)
        val run = ServerValuesWorker(context, params).startWork()
        // Polls until the worker's future completes, idling the main looper for the fetch
        // callbacks and sleeping so the fetch's own threads can progress.
        while (!run.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(ListenableWorker.Result.retry(), run.get())
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE, FirebaseRemoteConfig.getInstance().info.lastFetchStatus)
        // The extension's key is absent from the server values preferences after the failed fetch.
        assertFalse(ServerValuesExtension.getServerValuesPrefs(context).contains(EmojiServerValues.FB_CTA_ONLY_CLICKABLE))
    }
}
