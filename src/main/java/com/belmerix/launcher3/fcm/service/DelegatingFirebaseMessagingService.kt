/*
 * Fans out each FCM message and new token to receiver classes named in this service's manifest
 * meta-data. readReceiverClasses keeps the meta-data keys whose value is "receiver", and onCreate
 * caches that list. For every event, each listed class is instantiated through reflection and cast
 * to FirebaseMessageReceiver. A fresh instance is made per event, so receivers keep no state
 * between calls. A failure in one receiver is logged and does not stop the rest.
 * subscribeReceivers reads the list itself, so it needs no running service instance.
 */
package com.belmerix.launcher3.fcm.service

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import util.Logger

class DelegatingFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Filled once in onCreate, which Android runs before delivering messages or tokens to the
     * service.
     */
    private val receiverClassNames = mutableListOf<String>()

    override fun onCreate() {
        super.onCreate()
        receiverClassNames.addAll(readReceiverClasses(this))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        for (className in receiverClassNames) {
            try {
                // Class.forName plus newInstance needs a public no-argument constructor. A listed
                // class that is not a FirebaseMessageReceiver fails the cast, and the catch below
                // logs it.
                val receiver = Class.forName(className).newInstance() as FirebaseMessageReceiver
                receiver.onMessageReceived(this, remoteMessage)
            } catch (e: Exception) {
                Logger.log("onMessageReceived: error. ${e.message}")
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        for (className in receiverClassNames) {
            try {
                val receiver = Class.forName(className).newInstance() as FirebaseMessageReceiver
                receiver.onNewToken(this, token)
                // topics are joined per token: a new one joins them again
                receiver.onSubscribe(this, FirebaseMessaging.getInstance())
            } catch (e: Exception) {
                Logger.log("onNewToken: error. ${e.message}")
            }
        }
    }

    companion object {
        // Joins every receiver's topics; the Application calls this at start
        @JvmStatic
        fun subscribeReceivers(context: Context) {
            for (className in readReceiverClasses(context)) {
                try {
                    val receiver = Class.forName(className).newInstance() as FirebaseMessageReceiver
                    receiver.onSubscribe(context, FirebaseMessaging.getInstance())
                } catch (e: Exception) {
                    Logger.log("subscribeReceivers: error. ${e.message}")
                }
            }
        }

        // Receivers are the service's meta-data keys whose value is "receiver"
        fun readReceiverClasses(context: Context): List<String> {
            val componentName = ComponentName(context.applicationContext, DelegatingFirebaseMessagingService::class.java)
            context.packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA).metaData.also { metaData ->
                val keys = metaData.keySet()
                val list = mutableListOf<String>()
                for (key in keys) {
                    // Only entries whose value equals the string "receiver" count. For example, a
                    // key naming RemoteConfigMessageReceiver with value "receiver" is added, while
                    // entries with any other value or type are skipped.
                    if (metaData[key] == "receiver") {
                        list.add(key)
                    }
                }
                return list
            }
        }
    }


}
