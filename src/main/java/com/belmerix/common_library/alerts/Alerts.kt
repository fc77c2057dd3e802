/*
 * Ready-made alerts, such as a photo-attribution notice with a Dismiss button.
 */
package com.belmerix.common_library.alerts

object Alerts {
  fun unsplashPhotoAttribution(message: String): Alert =
    Alert.Builder().title("Photo Attribution").message(message).rightButton("Dismiss").build()
}
