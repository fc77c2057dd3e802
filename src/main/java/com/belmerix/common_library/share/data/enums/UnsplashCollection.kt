/*
 * Pairs each Unsplash collection topic with an integer value.
 */
package com.belmerix.common_library.share.data.enums

enum class UnsplashCollection(val value: Int) {
    SPIRITUALITY(326966);

    companion object {
        /**
         * Throws NoSuchElementException for any value other than 326966.
         */
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
