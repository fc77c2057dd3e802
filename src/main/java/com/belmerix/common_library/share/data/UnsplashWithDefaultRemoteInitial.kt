/*
 * Share configuration with no local starting image, carrying only the shared fields; Parcelize
 * lets it travel in a Bundle or Intent.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import com.belmerix.common_library.share.data.enums.UnsplashCollection
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UnsplashWithDefaultRemoteInitial(
    override val collectionTopic: UnsplashCollection,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String
) : ShareInfo(), Parcelable
