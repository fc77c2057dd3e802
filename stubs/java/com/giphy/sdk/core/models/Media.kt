package com.giphy.sdk.core.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Stand-in for the Giphy SDK's Media (not served here): one GIF, with the members the app reads. */
@Parcelize
data class Media(val id: String, val title: String? = null, val images: Images = Images()) : Parcelable

/** Stand-in for the Giphy SDK's Images: the renditions of a GIF. */
@Parcelize
data class Images(@SerializedName("fixed_height") val fixedHeight: Image? = null) : Parcelable

/** Stand-in for the Giphy SDK's Image: one rendition. */
@Parcelize
data class Image(@SerializedName("url") val gifUrl: String? = null) : Parcelable
