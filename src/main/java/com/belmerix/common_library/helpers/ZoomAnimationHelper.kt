package com.belmerix.common_library.helpers

import androidx.fragment.app.Fragment

/**
 * The zoom animations of a fragment's views. No screen here calls one yet: the share screen is
 * given it and holds it.
 */
class ZoomAnimationHelper(private val fragment: Fragment)
