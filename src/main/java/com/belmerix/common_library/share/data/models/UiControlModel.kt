/*
 * Defines the editor controls shown in a list, each subtype pairing a fixed title with a drawable
 * icon and sharing the control list item layout by default.
 */
package com.belmerix.common_library.share.data.models

import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

/**
 * Being sealed, a when over these five subtypes can be exhaustive without an else branch.
 */
sealed class UiControlModel(
    val title: String,
    @DrawableRes val image: Int,
    override val layoutId: Int = R.layout.layout_control_list_item
) : BaseObservable(), LayoutBinding {

    class Image : UiControlModel("Images", R.drawable.ic_images)

    class Font : UiControlModel("Fonts", R.drawable.ic_font)

    class Crop : UiControlModel("Crop", R.drawable.ic_crop)

    class Share : UiControlModel("Share", R.drawable.ic_share)

    class Save : UiControlModel("Save", R.drawable.ic_save)
}
