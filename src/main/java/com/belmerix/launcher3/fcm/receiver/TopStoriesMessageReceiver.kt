/*
 * Turns messages from the production or test top-stories topic into posted notifications, creating
 * the notification channel first on Android O and later. Any exception during parsing or posting
 * is recorded to Crashlytics and CrashReporter. Exceptions from that reporting are swallowed, so
 * nothing escapes onMessageReceived. onSubscribe leaves the v1 topic, joins the v2 topic, and
 * joins the test topic only on devices that ExperimentFlags marks as test devices.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import com.balsikandar.crashreporter.CrashReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import util.ExperimentFlags
import util.TopStoriesMessageParser

@Keep
class TopStoriesMessageReceiver : FirebaseMessageReceiver() {

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        remoteMessage.also {
            val from = it.from
            // Both the production and test v2 topics are accepted here, but only test devices are
            // subscribed to the test one.
            if (TextUtils.equals(from, "/topics/$TOPIC_TOPSTORIES_V2") || TextUtils.equals(from, "/topics/$TOPIC_TEST_TOPSTORIES_V2")) {
                try {
                    // When the parser returns null, nothing is posted.
                    TopStoriesMessageParser.parse(it)?.also { notification ->
                        NotificationManagerCompat.from(context).also { nm ->
                            // Notification channels exist only from Android O on
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notification.createChannel(context, nm)
                            }
                            // Posting with an id that is already showing replaces that
                            // notification instead of adding another.
                            nm.notify(notification.notificationId(), notification.buildNotification(context))
                        }
                    }
                } catch (e: Exception) {
                    e.message
                    // The nested try keeps a failure in either crash reporter from propagating;
                    // the inner catch is empty, so such failures leave no trace.
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        CrashReporter.logException(e)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        // Leaves the v1 topic, whose messages onMessageReceived does not accept.
        firebaseMessaging.unsubscribeTopic(TOPIC_TOPSTORIES_V1)
        firebaseMessaging.subscribeTopic(TOPIC_TOPSTORIES_V2)
        if (ExperimentFlags.isTestDevice(context)) {
            firebaseMessaging.subscribeTopic(TOPIC_TEST_TOPSTORIES_V2)
        }
    }

    override fun onNewToken(context: Context, token: String) {

    }

    companion object {
        private const val TOPIC_TOPSTORIES_V1 = "topstories_com.home.emoticon.emoji"
        private const val TOPIC_TOPSTORIES_V2 = "topstories_v2_com.home.emoticon.emoji"
        private const val TOPIC_TEST_TOPSTORIES_V2 = "test_topstories_v2_com.home.emoticon.emoji"
    }
}
