package com.belmerix.launcher3.util

import android.app.role.RoleManager
import android.content.Context
import android.os.Build

/** Whether this app holds the home role (Android 10 and later; earlier ones have no roles). */
object DefaultLauncherStatus {

    @JvmStatic
    fun isDefault(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            context.getSystemService(RoleManager::class.java)?.isRoleHeld(RoleManager.ROLE_HOME) == true
}
