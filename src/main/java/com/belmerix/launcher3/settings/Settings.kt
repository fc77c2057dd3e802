/*
 * Reads and writes booleans in the private "settings" preferences file. getInstance makes a new
 * wrapper on each call, but every wrapper reads the same file.
 */
package com.belmerix.launcher3.settings

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings, kept in its shared preferences. */
class Settings(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) {
        // apply writes to disk in the background, while reads right after it already see the new
        // value.
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = Settings(context)
    }
}
