/*
 * Maps the live wallpaper listing and Unsplash photos into UiPhotoModel items, matching the
 * selectable conversions except for the selection flag.
 */
@file:JvmName("UiPhotoModelKt")

package com.belmerix.common_library.share.data.models

import com.belmerix.common_library.networking.data.ImagesModel
import com.belmerix.common_library.networking.data.unsplash.photo.UnsplashPhotoModel

/**
 * A null liveWallpapers or all gives an empty list; each address is serverBaseURL, a slash, then t
 * or j, with nulls as empty text.
 */
fun ImagesModel.toUiModel(): List<UiPhotoModel> {
    return liveWallpapers?.all?.map {
        UiPhotoModel(
            attributionSource = "",
            attributionPhotographer = "",
            attributionLink = "",
            thumbnail = "${serverBaseURL ?: ""}/${it.t ?: ""}",
            fullsize = "${serverBaseURL ?: ""}/${it.j ?: ""}",
        )
    } ?: emptyList()
}

/**
 * Credits Unsplash, reading name and portfolio link from user and thumb and regular sizes from
 * urls.
 */
fun UnsplashPhotoModel.toUiModel(): UiPhotoModel {
    val user = this.user
    val urls = this.urls

    return UiPhotoModel(
        attributionSource = "Unsplash",
        attributionPhotographer = user?.name ?: "",
        attributionLink = user?.portfolio_url ?: "",
        thumbnail = urls?.thumb ?: "",
        fullsize = urls?.regular ?: "",
    )
}
