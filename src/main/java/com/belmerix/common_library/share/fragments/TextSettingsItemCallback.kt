package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.share.data.models.UiTextSettingsModel

/** Told which text style toggle was tapped. */
fun interface TextSettingsItemCallback {
    fun itemClicked(listItemData: UiTextSettingsModel)
}
