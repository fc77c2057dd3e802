/*
 * Holds six integer slider progress values that place and scale the eyes and mouth, with defaults
 * used when nothing has been saved. They can be copied to and from a Bundle under six fixed keys,
 * or flattened into a Parcel. The Bundle path works by key, so its order does not matter. The
 * Parcel path works by position, so writeToParcel and the private constructor must keep the same
 * field order.
 */
package com.belmerix.launcher3.emoji.maker.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults (35, 65, 100 for the eyes; 50, 75, 100 for the mouth) apply only when the config is
 * built without arguments.
 */
data class MakerConfig(
        var eyesHorizontalProgress: Int = 35,
        var eyesVerticalProgress   : Int = 65,
        var eyesScaleProgress      : Int = 100,
        var mouthHorizontalProgress: Int = 50,
        var mouthVerticalProgress  : Int = 75,
        var mouthScaleProgress     : Int = 100
) : Parcelable {

    /**
     * Bundle.getInt returns 0 for a missing key, so a Bundle not filled by saveState sets every
     * field to 0 rather than keeping the defaults. The key strings must match those written in
     * saveState.
     */
    fun restoreState(savedInstanceState: Bundle) {
        savedInstanceState.apply {
            eyesVerticalProgress    = getInt("eyes_vertical_progress")
            eyesHorizontalProgress  = getInt("eyes_horizontal_progress")
            eyesScaleProgress       = getInt("eyes_scale_progress")
            mouthVerticalProgress   = getInt("mouth_vertical_progress")
            mouthHorizontalProgress = getInt("mouth_horizontal_progress")
            mouthScaleProgress      = getInt("mouth_scale_progress")
        }
    }

    fun saveState(outState: Bundle) {
        outState.apply {
            putInt("eyes_vertical_progress"  , eyesVerticalProgress  )
            putInt("eyes_horizontal_progress", eyesHorizontalProgress)
            putInt("eyes_scale_progress"     , eyesScaleProgress     )
            putInt("mouth_vertical_progress" , mouthVerticalProgress  )
            putInt("mouth_horizontal_progress", mouthHorizontalProgress)
            putInt("mouth_scale_progress"    , mouthScaleProgress     )
        }
    }

    override fun describeContents(): Int  = 0

    /**
     * Writes the eyes horizontal, vertical and scale values, then the mouth ones, which is also
     * the primary constructor's parameter order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(eyesHorizontalProgress )
            writeInt(eyesVerticalProgress   )
            writeInt(eyesScaleProgress      )
            writeInt(mouthHorizontalProgress)
            writeInt(mouthVerticalProgress  )
            writeInt(mouthScaleProgress     )
        }
    }

    /**
     * Reads the six ints positionally into the primary constructor, so reordering either this or
     * writeToParcel silently swaps fields.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is how the Android Parcelable
        // machinery finds it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<MakerConfig> {

            override fun createFromParcel(parcel: Parcel): MakerConfig = MakerConfig(parcel)

            override fun newArray(size: Int): Array<MakerConfig?> = arrayOfNulls(size)
        }
    }
}
