package util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.android.launcher3.R
import com.google.firebase.messaging.RemoteMessage

/**
 * Reads a top-stories push: data keys `title`, `text` and `link` (the story's address), or the
 * message's notification title and body.
 */
object TopStoriesMessageParser {

    private const val CHANNEL_ID = "top_stories"

    /** The story the message carries, or null when it has no title. */
    @JvmStatic
    fun parse(message: RemoteMessage): TopStoryNotification? {
        val data = message.data
        val title = data["title"] ?: message.notification?.title
        if (title.isNullOrEmpty()) return null
        return TopStoryNotification(title, data["text"] ?: message.notification?.body, data["link"])
    }

    class TopStoryNotification(val title: String, val text: String?, val link: String?) {

        @RequiresApi(Build.VERSION_CODES.O)
        fun createChannel(context: Context, manager: NotificationManagerCompat) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_name_top_stories),
                NotificationManager.IMPORTANCE_DEFAULT))
        }

        // one notification per story: the same story posted again replaces it
        fun notificationId(): Int = (link ?: title).hashCode()

        fun buildNotification(context: Context): Notification {
            // the story opens in the browser; without a link, the app opens
            val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
                ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_news)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(intent?.let {
                    PendingIntent.getActivity(context, notificationId(), it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags)
                })
                .build()
        }
    }
}
