/*
 * Supplies a ZoomAnimationHelper bound to the given fragment, creating a new one on each call.
 */
package com.android.launcher3.di

import androidx.fragment.app.Fragment

import com.belmerix.common_library.helpers.ZoomAnimationHelper

class FragmentModule {

    fun provideZoomAnimator(fragment: Fragment): ZoomAnimationHelper {
        return ZoomAnimationHelper(fragment)
    }
}
