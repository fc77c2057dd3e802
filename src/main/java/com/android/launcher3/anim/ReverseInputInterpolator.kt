/*
 * Feeds the base interpolator a mirrored input, so 0.25 is evaluated at 0.75.
 */
package com.android.launcher3.anim

import android.view.animation.Interpolator

class ReverseInputInterpolator(private val base: Interpolator) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        return base.getInterpolation(1 - input)
    }
}
