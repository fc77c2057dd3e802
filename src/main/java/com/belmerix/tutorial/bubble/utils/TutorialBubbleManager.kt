package com.belmerix.tutorial.bubble.utils

import android.app.Activity
import android.content.Context

/** Remembers which one-time bubbles have been shown, by key. */
object TutorialBubbleManager {

    private const val PREFS = "tutorial_bubbles"

    /** True only the first time a key is asked for; from then on the bubble counts as shown. */
    @JvmStatic
    fun shouldShowBubble(activity: Activity, key: String): Boolean {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(key, false)) return false
        prefs.edit().putBoolean(key, true).apply()
        return true
    }

    /** Forgets the key, so its bubble shows again next time. */
    @JvmStatic
    fun reset(activity: Activity, key: String) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
