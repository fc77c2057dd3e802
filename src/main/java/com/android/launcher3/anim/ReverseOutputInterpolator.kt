/*
 * Flips the base interpolator's output, so a base result of 0.2 becomes 0.8.
 */
package com.android.launcher3.anim

import android.view.animation.Interpolator

class ReverseOutputInterpolator(private val base: Interpolator) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        return 1 - base.getInterpolation(input)
    }
}
