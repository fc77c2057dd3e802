/*
 * Three labelled sliders stacked vertically forward each user move to the TunerCallbacks set
 * later. The set*Progress methods let the caller preset a slider without that value being sent
 * back.
 */
package com.belmerix.launcher3.emoji.maker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.core.TunerCallbacks
import com.android.launcher3.R

/** The tuner's eye sliders: how far apart the eyes sit, their height and their size. */
class MakerEyesControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var controller: TunerCallbacks? = null

    init {
        orientation = VERTICAL
    }

    /**
     * The sliders are added in declaration order, so the column reads width, height, scale. The
     * lambdas read controller when a slider moves, so any move made before setEmojiMakerController
     * is dropped.
     */
    private val widthSlider = addSlider(R.string.maker_eyes_width) { controller?.onEyeLeftPositionChanged(it) }
    private val heightSlider = addSlider(R.string.maker_eyes_height) { controller?.onEyesVerticalPositionChanged(it) }
    private val scaleSlider = addSlider(R.string.maker_eyes_scale) { controller?.onEyeScaleChanged(it) }

    fun setEmojiMakerController(controller: TunerCallbacks) {
        this.controller = controller
    }

    fun setWidthProgress(progress: Int) {
        widthSlider.progress = progress
    }

    fun setHeightProgress(progress: Int) {
        heightSlider.progress = progress
    }

    fun setScaleProgress(progress: Int) {
        scaleSlider.progress = progress
    }
}
