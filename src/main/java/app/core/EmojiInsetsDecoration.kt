/*
 * Item decoration that pads chosen list items equally on each side.
 */
package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads the items at the positions that applyInsets picks. */
open class EmojiInsetsDecoration(private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Subclasses override this to skip positions; by default every item is padded.
     */
    open fun applyInsets(position: Int): Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed reports NO_POSITION and gets no padding. With horizontal 8 and
        // vertical 4, each padded item gets 8 left and right and 4 top and bottom, so two
        // neighbours end up 16 apart sideways.
        if (position != RecyclerView.NO_POSITION && applyInsets(position)) {
            outRect.set(horizontal, vertical, horizontal, vertical)
        }
    }
}
