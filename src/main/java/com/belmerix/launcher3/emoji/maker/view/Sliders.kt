package com.belmerix.launcher3.emoji.maker.view

import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Adds a labelled slider (progress 0..100). Only the user's moves are reported, so presetting the
 * progress reports nothing.
 */
internal fun LinearLayout.addSlider(@StringRes label: Int, onChange: (Int) -> Unit): SeekBar {
    addView(TextView(context).apply { setText(label) })
    return SeekBar(context).also {
        it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        addView(it)
    }
}
