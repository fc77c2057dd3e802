/*
 * Holds one photo for a selectable list: attribution text, thumbnail and full-size image
 * addresses, and a selected flag, bound by default to the selectable image list item layout.
 */
package com.belmerix.common_library.share.data.models

import androidx.databinding.BaseObservable

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

/**
 * selected is the only var, and as a data class property it takes part in equals and hashCode, so
 * flipping it changes equality.
 */
data class SelectableUiPhotoModel(val attributionSource: String,
                                  val attributionPhotographer: String,
                                  val attributionLink: String,
                                  val thumbnail: String,
                                  val fullsize: String,
                                  var selected: Boolean,
                                  override val layoutId: Int = R.layout.layout_selectable_image_list_item
) : BaseObservable(), LayoutBinding
