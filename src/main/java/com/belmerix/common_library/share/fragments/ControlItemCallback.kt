package com.belmerix.common_library.share.fragments

import android.view.View
import com.belmerix.common_library.share.data.models.UiControlModel

/** Told which control of the editor's strip was tapped. */
fun interface ControlItemCallback {
    fun itemClicked(listItemData: UiControlModel, view: View)
}
