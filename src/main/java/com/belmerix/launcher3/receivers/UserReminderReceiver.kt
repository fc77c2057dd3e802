/*
 * Handles a single broadcast action that reminds the user to make this app the default home. If
 * the app already is the default, the receiver removes any shown reminder; otherwise it posts a
 * notification whose tap opens the launcher with extras asking it to prompt. The notification uses
 * fixed ids, so each new post replaces the earlier one, and other code can remove it through
 * cancelReminder.
 */
package com.belmerix.launcher3.receivers

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.android.launcher3.R
import com.android.launcher3.util.PackageUtils
import com.belmerix.launcher3.util.DefaultLauncherProxy
import com.belmerix.launcher3.util.DefaultLauncherStatus
import com.belmerix.launcher3.util.LauncherDefaultChecker
import app.core.Analytics
import timber.log.Timber

class UserReminderReceiver : BroadcastReceiver() {

    /**
     * The lint suppression covers the channel calls, which run only behind the SDK check below.
     */
    @SuppressLint("NewApi")
    private fun showReminderNotification(context: Context){
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A fixed channel id with the localized name. Creating a channel that already exists keeps
        // its importance and light and vibration settings.
        val channelId = "reminders"
        // Notification channels exist only from API 26, and below that the channel id given to the
        // builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, context.getString(R.string.notification_channel_name_reminders), NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(false)
            channel.enableVibration(false)
            manager.createNotificationChannel(channel)
        }

        val title = context.getString(R.string.set_as_default_notification_title)
        val appName = context.getString(R.string.app_name)
        val text = context.getString(R.string.set_as_default_notification_justification, appName)

        val launchIntent = createLaunchIntent(context)
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 902 take the
        // extras of the new intent instead of keeping the old ones.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val contentIntent = PendingIntent.getActivity(context, 902, launchIntent, flags)

        // From API 26 the HIGH importance of the channel controls how the notification is shown;
        // setPriority applies only on older releases.
        val builder = NotificationCompat.Builder(context,channelId)
                .setAutoCancel(true)
                .setColorized(true)
                .setColor(ContextCompat.getColor(context, R.color.md_green_500))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_stat_warning)
                .setLargeIcon(AppCompatResources.getDrawable(context,R.mipmap.ic_sad_home)?.toBitmap())
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)


        // Posting under the fixed NOTIFICATION_ID replaces a reminder already on screen instead of
        // adding a second one.
        manager.notify(NOTIFICATION_ID, builder.build())
        Analytics.trackEvent(context,"reminder_posted")
    }

    /**
     * Uses the package's own launch intent when one exists and DefaultLauncherProxy otherwise,
     * then adds the same prompt extras to either.
     */
    private fun createLaunchIntent(context: Context): Intent {
        val launchPackage = context.packageName
        val pm = context.packageManager

        var launchIntent = PackageUtils.getLaunchIntentForPackage(pm, launchPackage)
        if (launchIntent == null) {
            launchIntent = Intent(context, DefaultLauncherProxy::class.java)
        }

        launchIntent.putExtra("prompt_default", true)
        launchIntent.putExtra("prompt_from", "notification")
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes the prompt open in a fresh task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        return launchIntent
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.d("onReceive: action = [$action]")

        // Every other action is logged and ignored.
        if ("com.belmerix.launcher3.action.REMIND_SET_AS_DEFAULT" == action) {
            // Either check reporting that the app is the default home is enough to cancel the
            // reminder instead of showing it.
            if (DefaultLauncherStatus.isDefault(context)
                    || LauncherDefaultChecker.isDefaultHome(context)) {
                cancelReminder(context)
            } else {
                showReminderNotification(context )
            }
        }
    }

    companion object ReminderCanceller {
        const val NOTIFICATION_ID = 901

        /**
         * A null context throws NullPointerException at the non-null assertion below.
         */
        fun cancelReminder(context : Context?){
            val manager = NotificationManagerCompat.from(context!!)
            manager.cancel(NOTIFICATION_ID)
        }
    }
}
