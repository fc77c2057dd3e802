package com.belmerix.common_library.share.coordinator

/** Moves between the screens of the image share editor. */
interface ShareCoordinator {
    fun showInitialScreen()

    fun showCropImage()

    fun popToHome()

    fun onBackPressed()
}
