package app.core

import android.content.Context
import android.content.res.Configuration
import com.android.launcher3.R

/** The colour pack of the current theme: 0 by day, 1 at night. */
object ThemeUtils {

    @JvmStatic
    fun getPackIndex(context: Context): Int =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) 1 else 0

    /** The accent colour of a colour pack. */
    @JvmStatic
    fun getPackAccent(context: Context, packIndex: Int): Int =
        context.resources.getIntArray(R.array.feed_pack_accents)[packIndex]
}
