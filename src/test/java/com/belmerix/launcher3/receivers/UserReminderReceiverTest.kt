/*
 * Sends the REMIND_SET_AS_DEFAULT broadcast and checks that reminder notification 901 on the
 * "reminders" channel is posted while the app does not hold the home role, and is gone once
 * RoleManager reports ROLE_HOME as held.
 */
package com.belmerix.launcher3.receivers

import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserReminderReceiverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    private fun remind() {
        // setPackage keeps the broadcast to this app; idling the main looper then runs the
        // receiver.
        context.sendBroadcast(Intent("com.belmerix.launcher3.action.REMIND_SET_AS_DEFAULT").setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun postsReminderUntilTheAppIsTheDefaultHome() {
        remind()
        val reminder = notifications.getNotification(901)
        assertNotNull(reminder)
        assertEquals("reminders", reminder.channelId)

        shadowOf(context.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_HOME)
        remind()
        // The second broadcast removes the notification that the first one posted.
        assertNull(notifications.getNotification(901))
    }
}
