/*
 * Joins a single remote-config topic and reacts to messages from it by enqueuing
 * ServerValuesWorker. Messages from any other sender are ignored, and token changes do nothing.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.config.ServerValuesWorker

@Keep
class RemoteConfigMessageReceiver : FirebaseMessageReceiver() {

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        remoteMessage.also {
            // Topic messages report their sender as "/topics/" plus the topic name;
            // TextUtils.equals also treats a null sender as a mismatch.
            if (TextUtils.equals(it.from, "/topics/$TOPIC_REMOTE_CONFIG")) {
                ServerValuesWorker.enqueue(context)
            }
        }
    }

    override fun onNewToken(context: Context, token: String) {

    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        firebaseMessaging.subscribeTopic(TOPIC_REMOTE_CONFIG)
    }

    companion object {
        private const val TOPIC_REMOTE_CONFIG = "remote_config_com.home.emoticon.emoji"
    }
}
