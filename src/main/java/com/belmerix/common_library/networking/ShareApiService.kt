package com.belmerix.common_library.networking

import com.belmerix.common_library.networking.data.ImagesModel
import com.belmerix.common_library.networking.data.unsplash.photo.UnsplashPhotoModel
import com.belmerix.common_library.share.data.enums.UnsplashCollection

/** Photos for the image share editor: Unsplash's and the app's own image list. */
interface ShareApiService {
    suspend fun getCollectionPhotos(collection: UnsplashCollection): List<UnsplashPhotoModel>

    suspend fun getRandomPhoto(): UnsplashPhotoModel

    suspend fun getImages(): ImagesModel
}
