/*
 * Checks that fromValue maps the number 326966 back to its SPIRITUALITY constant.
 */
package com.belmerix.common_library.share.data.enums

import org.junit.Assert.assertEquals
import org.junit.Test

class UnsplashCollectionTest {

    @Test
    fun fromValueFindsTheCollection() {
        assertEquals(UnsplashCollection.SPIRITUALITY, UnsplashCollection.fromValue(326966))
    }
}
