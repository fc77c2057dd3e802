/*
 * Binding adapters here push text size, vertical bias, style and paint flags from data binding
 * onto a TextView. updateTextSettings reads the same values back from the view into
 * ShareViewModel, converting size to sp and bias from ConstraintLayout params so the two
 * directions match. The touch and drag listeners let a view be dragged vertically. A press starts
 * a plain-text drag carrying the view's tag, and the drag listener moves the dragged view to
 * follow the pointer. When the drag ends, its position becomes a vertical bias that replaces the
 * drag offset.
 */
package com.belmerix.common_library.share

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

@BindingAdapter("textSize")
fun textSize(textView: TextView, textSize: Float) {
    // Values are read as sp, matching updateTextSettings, which converts the measured pixel size
    // back to sp before storing it.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}

/**
 * A view whose params are not ConstraintLayout params makes the safe cast yield null, so the bias
 * is skipped without error.
 */
@BindingAdapter("verticalBias")
fun verticalBias(textView: TextView, verticalBias: Float) =
    (textView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.verticalBias = verticalBias
    }

@BindingAdapter("textStyle")
fun textStyle(textView: TextView, style: Int) {
    // Passing the current typeface keeps its family and changes only the bold/italic style.
    textView.setTypeface(textView.typeface, style)
}

// Applies the flags right away and also hands back the action that applies them
@BindingAdapter("paintFlags")
fun paintFlags(textView: TextView, flag: Int): () -> Unit = { textView.paintFlags = flag }.also { it() }

/**
 * Example: a 42 px size at a scaledDensity of 2.625 gives 16 sp.
 */
private fun pxToSp(context: Context, px: Float) = px / context.resources.displayMetrics.scaledDensity

fun updateTextSettings(
    context: Context,
    textView: TextView,
    viewModel: ShareViewModel,
    spinner: Spinner
) {
    // Stores the spinner position before copying the text settings, so the view model holds both
    // together.
    viewModel.spinnerSelection = spinner.selectedItemPosition
    updateTextSettings(context, textView, viewModel)
}

fun updateTextSettings(context: Context, textView: TextView, viewModel: ShareViewModel) {
    // A view with no typeface is recorded as NORMAL.
    viewModel.textStylingFlags = textView.typeface?.style ?: Typeface.NORMAL
    viewModel.paintFlag = textView.paintFlags
    // textSize is in pixels, so it is converted to sp; the plain cast that follows throws unless
    // the view sits in a ConstraintLayout.
    viewModel.textSize = pxToSp(context, textView.textSize)
    (textView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
        viewModel.verticalBias = lp.verticalBias
    }
}

/**
 * Every event is consumed by returning true, so the view gets clicks only through the explicit
 * performClick on ACTION_UP.
 */
fun getTouchListener() = object : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The view's tag becomes both the clip label and its single text item; a tag that
                // is not text gives null for both.
                val item: ClipData.Item = ClipData.Item((v.tag as? CharSequence))
                val dragData = ClipData(
                    v.tag as? CharSequence,
                    arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                    item
                )
                val myShadow = MyDragShadowBuilder()

                // startDragAndDrop exists from API 24; older devices use the deprecated startDrag
                // with the same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(
                        dragData,  // the data to be dragged
                        myShadow,  // the drag shadow builder
                        null,      // no need to use local data
                        0          // flags (not currently used, set to 0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    v.startDrag(
                        dragData,  // the data to be dragged
                        myShadow,  // the drag shadow builder
                        null,      // no need to use local data
                        0          // flags (not currently used, set to 0)
                    )
                }
            }
            MotionEvent.ACTION_UP -> v.performClick()
        }
        return true
    }
}

/**
 * v is the view receiving drag events, and its coordinates drive the dragged view; parentLayout
 * supplies the height used for the bias.
 */
fun getDragListener(viewToDrag: View, parentLayout: View) = object : View.OnDragListener {
    override fun onDrag(v: View, event: DragEvent): Boolean {
        when (event.action) {
            // Returning false for a drag without a plain-text clip stops this listener from
            // receiving further events for that drag.
            DragEvent.ACTION_DRAG_STARTED -> return if (event.clipDescription.hasMimeType(
                    ClipDescription.MIMETYPE_TEXT_PLAIN
                )
            ) {
                v.invalidate()
                true
            } else {
                false
            }
            DragEvent.ACTION_DRAG_ENTERED -> v.invalidate()

            DragEvent.ACTION_DRAG_ENDED -> {
                val bias = getVerticalBias(viewToDrag, parentLayout)
                val lp: ConstraintLayout.LayoutParams = viewToDrag.layoutParams as ConstraintLayout.LayoutParams
                // Truncates to two decimals, e.g. 0.4567 becomes 45 and then 0.45.
                lp.verticalBias = (bias * 100).toInt() / 100F
                // The bias now places the view: drop the drag's offset and lay it out again.
                viewToDrag.translationY = 0F
                viewToDrag.layoutParams = lp
                if (v is ImageView) {
                    v.clearColorFilter()
                }
                v.invalidate()
                return true
            }
            DragEvent.ACTION_DRAG_EXITED -> v.invalidate()
            // The dragged view follows the pointer vertically in v's coordinates; the bias is set
            // only once the drag ends.
            DragEvent.ACTION_DRAG_LOCATION -> viewToDrag.y = event.y
            DragEvent.ACTION_DROP -> {
                if (v is ImageView) {
                    v.clearColorFilter()
                }
                v.invalidate()
            }
            else -> return false
        }
        return true
    }
}

/**
 * Bias is the view's top as a fraction of the container height, e.g. y 300 in a 1000 px container
 * gives 0.3.
 */
private fun getCurrentBias(dragView: View, container: View) = dragView.y / container.height

private fun getVerticalBias(dragView: View, container: View) = when {
    // A view above the top clamps to 0 without being moved.
    dragView.y < 0F -> 0F
    // When the view's bottom passes the container height less one view height, the view is first
    // lifted by its own height. Example: container 1000, view 100, y 850: 950 > 900, so y becomes
    // 750 and the bias is 0.75.
    dragView.y + dragView.height > container.height - dragView.height -> {
        dragView.y -= dragView.height
        getCurrentBias(dragView, container)
    }
    else -> {
        getCurrentBias(dragView, container)
    }
}
