package com.giphy.sdk.ui.views

import com.giphy.sdk.core.models.Media

/** Stand-in for the Giphy SDK's GPHGridCallback (not served here): a GIF picked in the grid. */
interface GPHGridCallback {
    fun didSelectMedia(media: Media)
}
