package com.belmerix.launcher3.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Whether the home intent resolves to this app, i.e. it is the chosen home screen. */
object LauncherDefaultChecker {

    @JvmStatic
    fun isDefaultHome(context: Context): Boolean {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val info = context.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        return info?.activityInfo?.packageName == context.packageName
    }
}
