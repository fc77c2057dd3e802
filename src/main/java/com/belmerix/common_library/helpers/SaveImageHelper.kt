package com.belmerix.common_library.helpers

import android.graphics.Bitmap
import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import java.io.FileNotFoundException

/**
 * The defaults of convertViewToBitmap keep the view's measured size, so no scaling happens.
 * saveBitmap returns a content Uri that can be passed to getBitmap, doesImageExist and shareImage.
 * getBitmap throws FileNotFoundException when the image is gone, and doesImageExist turns that
 * into false.
 */
interface SaveImageHelper {
    /**
     * Converts a view into a bitmap
     *
     * @param view the view to turn intro a bitmap
     * @param outWidth width of the resulting Bitmap
     * @param outHeight height of the resulting bitmap
     * @return the resulting Bitmap
     */
    fun convertViewToBitmap(
        view: View,
        outWidth: Int = view.measuredWidth,
        outHeight: Int = view.measuredHeight,
    ): Bitmap

    /**
     * Check if a given Uri represents an image that exists in disk
     *
     * @param uri Uri of an image
     * @return true if the image backing up the Uri still exists
     */
    fun doesImageExist(uri: Uri): Boolean

    /**
     * Returns a [Bitmap] object from an image uri
     *
     * @param uri of an image
     * @return the Bitmap representing the image pointed by the uri
     */
    @Throws(FileNotFoundException::class)
    fun getBitmap(uri: Uri): Bitmap

    /**
     * Saves a bitmap as an image on disk to the given relative path, using
     * the given filename
     *
     * @param bitmap a bitmap to save to disk
     * @param filename name of the desired image file
     * @param relativePath of the place to save to disk
     * @return the Uri of the newly saved image
     */
    suspend fun saveBitmap(bitmap: Bitmap, filename: String, relativePath: String): Uri

    /**
     * Launches activity intent to pick an app to share the given image
     *
     * @param activity used to launch the intent
     * @param message string message string
     * @param imageUri of the image to share
     */
    fun shareImage(activity: FragmentActivity, message: String, imageUri: Uri)
}
