/*
 * Robolectric tests hand DelegatingFirebaseMessagingService messages whose bundle names a topic in
 * "from", then check what each topic leads to. The remote_config topic must enqueue unique work
 * named "ServerValues" and post nothing. The topstories_v2 topic must post one notification with
 * the bundle's title and text, and the same topic without _v2 must post nothing. Before each test,
 * WorkManager is swapped for one that runs every task on the calling thread, so enqueued work is
 * already recorded when onMessageReceived returns.
 */
package com.belmerix.launcher3.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class DelegatingFirebaseMessagingServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(DelegatingFirebaseMessagingService::class.java)

    @Before
    fun workManagerOnThisThread() {
        // Runs each task at once on the thread that submits it.
        val now = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(now), true))
    }

    private fun message(topic: String) = RemoteMessage(Bundle().apply {
        // RemoteMessage reads the sender from this key; the topic name follows /topics/.
        putString("from", "/topics/$topic")
        putString("title", "Comet seen over the bay")
        putString("text", "Thousands watched it pass.")
    })

    private fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun remoteConfigMessageEnqueuesServerValuesWork() {
        service.onMessageReceived(message("remote_config_com.home.emoticon.emoji"))

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("ServerValues").get()
        // Exactly one entry means the message enqueued the work once.
        assertEquals(1, work.size)
        assertEquals(0, notifications().size)
    }

    @Test
    fun topStoriesMessagePostsItsNotification() {
        service.onMessageReceived(message("topstories_v2_com.home.emoticon.emoji"))

        val extras = notifications().single().extras
        assertEquals("Comet seen over the bay", extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Thousands watched it pass.", extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun messageOnOldTopicPostsNothing() {
        service.onMessageReceived(message("topstories_com.home.emoticon.emoji"))

        assertEquals(0, notifications().size)
    }
}
