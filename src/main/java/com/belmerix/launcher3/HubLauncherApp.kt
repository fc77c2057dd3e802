package com.belmerix.launcher3

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.core.AppComponent
import app.core.AppProvider
import app.core.HubComponent
import com.google.firebase.FirebaseApp
import com.android.launcher3.R
import com.belmerix.launcher3.config.ServerValuesWorker
import com.belmerix.launcher3.data.EmojiDatabase
import com.belmerix.launcher3.emoji.config.EmojiServerValues
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.belmerix.launcher3.settings.Settings
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application: it builds the dependency graph once, hands it to Hilt's runtime and gives
 * WorkManager the graph's worker factory.
 */
class HubLauncherApp : AppProvider(), GeneratedComponentManagerHolder, Configuration.Provider {

    lateinit var workerFactory: HiltWorkerFactory

    lateinit var settings: Settings

    lateinit var emojiDatabase: EmojiDatabase

    private val componentManager = ApplicationComponentManager {
        HubComponent.builder().setContextModule(ApplicationContextModule(this)).build()
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AppComponent).injectHubLauncherApp(this)
        super.onCreate()
        // also set up here for hosts that start no content providers (Robolectric)
        FirebaseApp.initializeApp(this)
        DelegatingFirebaseMessagingService.subscribeReceivers(this)
        ServerValuesWorker.enqueue(this, EmojiServerValues(this))
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    /** The stand-in server on this machine unless the "server" preferences name another. */
    override fun baseUrl(): String = getSharedPreferences("server", MODE_PRIVATE)
        .getString("base_url", null) ?: getString(R.string.server_base_url)
}
