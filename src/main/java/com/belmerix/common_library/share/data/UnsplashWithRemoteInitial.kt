/*
 * Carries the same ShareInfo overrides as UnsplashWithRandomInitial, plus a background image URL.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable

import com.belmerix.common_library.share.data.enums.UnsplashCollection

import kotlinx.parcelize.Parcelize

@Parcelize
data class UnsplashWithRemoteInitial(
    override val collectionTopic: UnsplashCollection,
    val backGroundImageUrl: String,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String
) : ShareInfo(),
    Parcelable
