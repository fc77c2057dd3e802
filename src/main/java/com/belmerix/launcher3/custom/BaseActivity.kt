package com.belmerix.launcher3.custom

import app.core.Analytics
import app.core.PermissionHelper
import app.core.ScreenHost

/** The app's screens: they report their events under their screen name. */
abstract class BaseActivity : ScreenHost() {

    lateinit var permissionHelper: PermissionHelper

    fun onEvent(name: String) {
        Analytics.logEvent(this, name, mapOf("screen" to screenName))
    }

    fun onEvent(name: String, params: Map<String, String>) {
        Analytics.logEvent(this, name, params + ("screen" to screenName))
    }
}
