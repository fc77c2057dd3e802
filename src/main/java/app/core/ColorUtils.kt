package app.core

import android.graphics.Color

/** Colour arithmetic for backgrounds drawn from an image's palette. */
object ColorUtils {

    /** The colour with its alpha scaled by factor, e.g. 0.2f keeps a fifth of it. */
    @JvmStatic
    fun adjustAlpha(color: Int, factor: Float): Int =
        Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color))
}
