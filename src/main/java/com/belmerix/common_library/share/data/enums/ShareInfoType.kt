/*
 * Maps each share info kind to an integer code from 1 to 4.
 */
package com.belmerix.common_library.share.data.enums

enum class ShareInfoType(val value: Int) {
    DEFAULT_REMOTE(1),
    FROM_REMOTE(2),
    FROM_LOCAL(3),
    RANDOM_INITIAL_IMAGE(4);

    companion object {
        /**
         * Throws NoSuchElementException for unknown codes such as 0 or 5.
         */
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
