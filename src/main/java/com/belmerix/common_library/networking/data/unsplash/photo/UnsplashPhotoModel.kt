package com.belmerix.common_library.networking.data.unsplash.photo

/** One photo of the Unsplash API, with the parts the editor shows and credits. */
data class UnsplashPhotoModel(val user: User?, val urls: Urls?) {
    data class User(val name: String?, val portfolio_url: String?)

    data class Urls(val thumb: String?, val regular: String?)
}
