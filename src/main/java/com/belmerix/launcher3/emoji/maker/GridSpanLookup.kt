/*
 * Makes grid position 0 span the whole row; every other position takes one span.
 */
package com.belmerix.launcher3.emoji.maker

import androidx.recyclerview.widget.GridLayoutManager

class GridSpanLookup(private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position == 0) manager.spanCount else 1
}
