/*
 * Converts the live wallpaper listing and Unsplash photos into unselected SelectableUiPhotoModel
 * items, using empty text for any missing field.
 */
@file:JvmName("SelectableUiPhotoModelKt")

package com.belmerix.common_library.share.data.models

import com.belmerix.common_library.networking.data.ImagesModel
import com.belmerix.common_library.networking.data.unsplash.photo.UnsplashPhotoModel

/**
 * Gives an empty list when liveWallpapers or its all list is null; each entry's addresses are
 * serverBaseURL, a slash, then t for the thumbnail or j for full size.
 */
fun ImagesModel.toSelectableUiModel(): List<SelectableUiPhotoModel> {
    return liveWallpapers?.all?.map {
        SelectableUiPhotoModel(
            attributionSource = "",
            attributionPhotographer = "",
            attributionLink = "",
            thumbnail = "${serverBaseURL ?: ""}/${it.t ?: ""}",
            fullsize = "${serverBaseURL ?: ""}/${it.j ?: ""}",
            selected = false
        )
    } ?: emptyList()
}

/**
 * Credits Unsplash, taking the name and portfolio link from user and the thumb and regular sizes
 * from urls.
 */
fun UnsplashPhotoModel.toSelectableUiModel(): SelectableUiPhotoModel {
    val user = this.user
    val urls = this.urls

    return SelectableUiPhotoModel(
        attributionSource = "Unsplash",
        attributionPhotographer = user?.name ?: "",
        attributionLink = user?.portfolio_url ?: "",
        thumbnail = urls?.thumb ?: "",
        fullsize = urls?.regular ?: "",
        selected = false
    )
}
