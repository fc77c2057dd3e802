package com.belmerix.common_library.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.enums.UnsplashCollection
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.toUiModel
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The state of the image share editor: the photo (downloaded, local or cropped), the message and
 * its text settings, and the other photos to choose from.
 */
class ShareViewModel(private val api: ShareApiService, private val saveImageHelper: SaveImageHelper) :
    ViewModel() {

    lateinit var info: ShareInfo

    val isInfoAvailable: Boolean
        get() = ::info.isInitialized

    var messageText = ""

    // Text settings of the message; a textSize of 0 means the view's own ones were not read yet.
    var spinnerSelection = 0
    var textStylingFlags = 0
    var paintFlag = 0
    var textSize = 0F
    var verticalBias = 0.5F

    /** Set by any edit, cleared by a save. */
    var changesMade = false

    /** The crop selection on [downloadedImage], kept so the crop screen shows it again. */
    var cropRect: Rect? = null

    /** The photo shown, whose author the attribution names. */
    var photo: UiPhotoModel? = null

    private val _downloadedImage = MutableLiveData<Bitmap?>()
    /** The whole photo, before any crop. */
    val downloadedImage: LiveData<Bitmap?> = _downloadedImage

    private val _previewImage = MutableLiveData<Bitmap?>()
    /** The photo as the editor shows it: cropped, if it was. */
    val previewImage: LiveData<Bitmap?> = _previewImage

    private val _photos = MutableLiveData<List<UiPhotoModel>>()
    val photos: LiveData<List<UiPhotoModel>> = _photos

    var localBitmap: Bitmap?
        get() = _downloadedImage.value
        set(value) = setImage(value)

    fun downloadMainImage(activity: Activity, url: String) {
        viewModelScope.launch { download(activity, url) }
    }

    fun getRandomInitialImage(activity: Activity) {
        viewModelScope.launch {
            try {
                photo = api.getRandomPhoto().toUiModel()
            } catch (e: Exception) {
                Timber.e(e, "getRandomInitialImage: no random photo")
                return@launch
            }
            download(activity, photo!!.fullsize)
        }
    }

    fun getOtherImages(collection: UnsplashCollection) {
        viewModelScope.launch { _photos.value = fetchPhotos(collection) }
    }

    /** Fetches the other photos and shows the first. */
    fun getOtherImagesAndSetDefault(activity: Activity, collection: UnsplashCollection) {
        viewModelScope.launch {
            val photos = fetchPhotos(collection)
            _photos.value = photos
            photos.firstOrNull()?.let { selectPhoto(activity, it) }
        }
    }

    fun selectPhoto(activity: Activity, photo: UiPhotoModel) {
        this.photo = photo
        downloadMainImage(activity, photo.fullsize)
    }

    fun setCropImage(bitmap: Bitmap?, rect: Rect?) {
        cropRect = rect
        changesMade = true
        _previewImage.value = bitmap
    }

    /** Saves the picture to the gallery and gives its Uri. */
    suspend fun saveImage(bitmap: Bitmap): Uri =
        saveImageHelper.saveBitmap(bitmap, "share_${System.currentTimeMillis()}.png",
            "${Environment.DIRECTORY_PICTURES}/Emoji Home").also { changesMade = false }

    private suspend fun fetchPhotos(collection: UnsplashCollection): List<UiPhotoModel> {
        val unsplash = try {
            api.getCollectionPhotos(collection).map { it.toUiModel() }
        } catch (e: Exception) {
            Timber.e(e, "fetchPhotos: no Unsplash photos")
            emptyList()
        }
        val images = try {
            api.getImages().toUiModel()
        } catch (e: Exception) {
            Timber.e(e, "fetchPhotos: no image list")
            emptyList()
        }
        return unsplash + images
    }

    private suspend fun download(activity: Activity, url: String) {
        try {
            setImage(withContext(Dispatchers.IO) { Glide.with(activity).asBitmap().load(url).submit().get() })
        } catch (e: Exception) {
            Timber.e(e, "download: no photo from %s", url)
        }
    }

    private fun setImage(bitmap: Bitmap?) {
        cropRect = null
        _downloadedImage.value = bitmap
        _previewImage.value = bitmap
    }
}
