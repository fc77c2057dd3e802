package com.belmerix.tutorial.bubble.target

import android.view.View
import androidx.appcompat.widget.Toolbar

/** A toolbar action shown as an icon or word on the toolbar (not in its overflow menu). */
class ActionItemTarget(private val toolbar: Toolbar, private val itemId: Int) {

    /** The action's view; throws while the action is not on the toolbar. */
    val view: View
        get() = toolbar.findViewById(itemId) ?: throw IllegalStateException("no action view for $itemId")
}
