package com.belmerix.common_library.networking.data

/** The app's image list: paths of each image's thumbnail (t) and full size (j) on the server. */
data class ImagesModel(val serverBaseURL: String?, val liveWallpapers: LiveWallpapers?) {
    data class LiveWallpapers(val all: List<Image>?)

    data class Image(val t: String?, val j: String?)
}
