package util

import android.content.Context
import app.core.BuildUtils

/** Flags that put this install into test groups. */
object ExperimentFlags {

    // debug builds are the test devices: they also get the test topics
    @JvmStatic
    fun isTestDevice(context: Context): Boolean = BuildUtils.isDebugBuild(context)
}
