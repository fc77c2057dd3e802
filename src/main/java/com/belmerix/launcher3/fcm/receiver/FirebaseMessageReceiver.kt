package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

/**
 * A receiver that DelegatingFirebaseMessagingService builds by its no-arg constructor and hands
 * each message and new token; onSubscribe joins the topics its messages come from.
 */
abstract class FirebaseMessageReceiver {

    abstract fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)

    abstract fun onNewToken(context: Context, token: String)

    abstract fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging)
}

fun FirebaseMessaging.subscribeTopic(topic: String) {
    subscribeToTopic(topic)
}

fun FirebaseMessaging.unsubscribeTopic(topic: String) {
    unsubscribeFromTopic(topic)
}
