/*
 * Holds the settings for sharing with an Unsplash collection topic and no background image URL.
 * @Parcelize generates the Parcelable code so it can be passed through a Bundle.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable

import com.belmerix.common_library.share.data.enums.UnsplashCollection

import kotlinx.parcelize.Parcelize

@Parcelize
data class UnsplashWithRandomInitial(
    override val collectionTopic: UnsplashCollection,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String
) : ShareInfo(),
    Parcelable
