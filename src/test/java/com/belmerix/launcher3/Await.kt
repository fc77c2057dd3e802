package com.belmerix.launcher3

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [value] gives something, with real time for work on other threads (about ten seconds at most). */
fun <T> await(value: () -> T?): T {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
