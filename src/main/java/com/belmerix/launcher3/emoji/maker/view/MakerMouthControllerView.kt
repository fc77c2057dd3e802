/*
 * Stacks three labelled sliders for the mouth. User moves go to the TunerCallbacks given to
 * setEmojiMakerController, and the set*Progress methods position a slider without reporting it.
 */
package com.belmerix.launcher3.emoji.maker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.core.TunerCallbacks
import com.android.launcher3.R

/** The tuner's mouth sliders: the mouth's horizontal and vertical place and its size. */
class MakerMouthControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var controller: TunerCallbacks? = null

    init {
        orientation = VERTICAL
    }

    /**
     * These are declared after the init block, so orientation is already vertical as each label
     * and slider is added, top to bottom in this order. Until a controller is set, moves are
     * ignored.
     */
    private val horizontalSlider = addSlider(R.string.maker_mouth_horizontal) { controller?.onMouthHorizontalPositionChanged(it) }
    private val verticalSlider = addSlider(R.string.maker_mouth_vertical) { controller?.onMouthVerticalPositionChanged(it) }
    private val scaleSlider = addSlider(R.string.maker_mouth_scale) { controller?.onMouthScaleChanged(it) }

    fun setEmojiMakerController(controller: TunerCallbacks) {
        this.controller = controller
    }

    fun setHorizontalProgress(progress: Int) {
        horizontalSlider.progress = progress
    }

    fun setVerticalProgress(progress: Int) {
        verticalSlider.progress = progress
    }

    fun setScaleProgress(progress: Int) {
        scaleSlider.progress = progress
    }
}
