package com.belmerix.tutorial.bubble

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.belmerix.tutorial.bubble.target.ActionItemTarget

/** A one-line hint in a popup just below its target. */
class TutorialBubble private constructor(private val popup: PopupWindow) {

    /** A dismissible bubble closes on a tap on it or outside it. */
    fun setDismissible(dismissible: Boolean): TutorialBubble {
        popup.isOutsideTouchable = dismissible
        popup.contentView.setOnClickListener(if (dismissible) View.OnClickListener { popup.dismiss() } else null)
        popup.update()
        return this
    }

    companion object {
        /** Shows text under the target at once. */
        @JvmStatic
        fun simple(target: ActionItemTarget, text: String): TutorialBubble {
            val anchor = target.view
            val density = anchor.resources.displayMetrics.density
            val label = TextView(anchor.context).apply {
                this.text = text
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#DD303F9F"))
                val padding = (12 * density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
            }
            val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popup.showAsDropDown(anchor)
            return TutorialBubble(popup)
        }
    }
}
