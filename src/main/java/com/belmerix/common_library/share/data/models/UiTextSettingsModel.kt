/*
 * Gives the text style options as sealed subtypes, each carrying its display label and the shared
 * text settings list item layout by default.
 */
package com.belmerix.common_library.share.data.models

import androidx.databinding.BaseObservable

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

sealed class UiTextSettingsModel(
    val text: String,
    override val layoutId: Int = R.layout.layout_text_settings_list_item
) : BaseObservable(), LayoutBinding {

    class Bold : UiTextSettingsModel("Bold")

    class Italic : UiTextSettingsModel("Italic")

    class Underline : UiTextSettingsModel("Underline")
}
