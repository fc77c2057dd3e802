/*
 * Fields common to every share configuration; being sealed, it limits variants to subclasses in
 * this module.
 */
package com.belmerix.common_library.share.data

import com.belmerix.common_library.share.data.enums.UnsplashCollection

sealed class ShareInfo {
    abstract val adUnitId : String
    abstract val message : String
    abstract val collectionTopic: UnsplashCollection
    abstract val adScreenName: String
    abstract val appUrl: String
}
