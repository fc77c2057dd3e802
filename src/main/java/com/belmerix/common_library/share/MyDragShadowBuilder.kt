package com.belmerix.common_library.share

import android.graphics.Point
import android.view.View

/**
 * A custom version of [android.view.View.DragShadowBuilder] whose drag shadow
 * is 1 x 1 pixel, with the touch point at its top-left corner.
 */
class MyDragShadowBuilder : View.DragShadowBuilder() {
    // Defines a callback that sends the drag shadow dimensions and touch point back to the
    // system.
    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        // Width of the shadow
        val width: Int = 1
        // Height of the shadow
        val height: Int = 1
        // Sets the size parameter's width and height values. These get back to the system
        // through the size parameter.
        outShadowSize.set(width, height)
        // Sets the touch point's position to the top-left corner of the drag shadow
        outShadowTouchPoint.set(0, 0)
    }

}
