package com.belmerix.launcher3.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

/** Opens the system's choice of home app, where the user can make this app the default, and closes. */
class DefaultLauncherProxy : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
        finish()
    }
}
