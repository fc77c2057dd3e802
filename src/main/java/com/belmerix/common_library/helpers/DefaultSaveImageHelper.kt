/*
 * Turns views into bitmaps, saves bitmaps to the shared MediaStore image collection, reads them
 * back and shares them. saveBitmap picks the storage route by API level. From Android Q it inserts
 * a pending PNG entry under a relative path and publishes it after writing. Before Q it uses the
 * legacy insertImage call, which ignores relativePath. getBitmap also switches decoders at Android
 * P, and doesImageExist relies on it. Saving runs on Dispatchers.IO, so callers must be in a
 * coroutine.
 */
package com.belmerix.common_library.helpers

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.graphics.scale
import androidx.fragment.app.FragmentActivity

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Helper functions that deal with saving bitmaps to disk and returning a Uri
 *
 * It also converts a view into a bitmap, and allows to scale it to arbitrary dimensions
 */
class DefaultSaveImageHelper(@ApplicationContext private val context: Context) :
    SaveImageHelper {

    /**
     * The view must already be measured and laid out. A measured size of zero makes createBitmap
     * throw, because a bitmap needs a positive width and height.
     */
    override fun convertViewToBitmap(view: View, outWidth: Int, outHeight: Int): Bitmap {
        var bitmap = Bitmap.createBitmap(
            /* width = */ view.measuredWidth,
            /* height = */ view.measuredHeight,
            /* config = */ Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        // Scaling happens only on a size mismatch. A 300x150 view with outWidth 600 and outHeight
        // 300 is redrawn at double size without filtering, so pixels are repeated rather than
        // smoothed.
        if (bitmap.width != outWidth || bitmap.height != outHeight) {
            bitmap = bitmap.scale(
                /* width = */ outWidth,
                /* height = */ outHeight,
                /* filter = */ false,
            )
        }
        return bitmap
    }

    /**
     * Decodes the whole image just to test that it exists. Only FileNotFoundException maps to
     * false; any other decode failure propagates to the caller.
     */
    override fun doesImageExist(uri: Uri): Boolean {
        return try {
            getBitmap(uri)
            true
        } catch (fnf: FileNotFoundException) {
            Timber.e("")
            false
        }
    }

    override suspend fun saveBitmap(bitmap: Bitmap, filename: String, relativePath: String): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveQorNewer(bitmap, filename, relativePath)
        } else {
            saveLegacy(bitmap, filename)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun getBitmap(uri: Uri): Bitmap {
        // ImageDecoder exists only from Android P, so older versions use the deprecated MediaStore
        // decoder.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    }

    override fun shareImage(activity: FragmentActivity, message: String, imageUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // saveBitmap writes a PNG on Android Q and newer, a JPEG before
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "image/png" else "image/jpeg"
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        // The chooser makes the user pick a target app on every share.
        activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"))
    }



    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun saveQorNewer(bitmap: Bitmap, filename: String, relativePath: String): Uri {
        return withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                // MediaStore dates are in seconds, so the milliseconds are divided by 1000.
                put(MediaStore.Images.Media.DATE_ADDED, (System.currentTimeMillis() / 1000).toString())
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")

                // IS_PENDING 1 hides the entry from other apps while its bytes are still being
                // written.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val contentResolver = context.contentResolver

            // Targets the primary external volume, so the entry appears in the shared image
            // collection.
            val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

            val uri = contentResolver.insert(collection, values)
                ?: throw RuntimeException("Failed to insert image using contentResolver")

            val outputStream = contentResolver.openOutputStream(uri)
            // A null stream skips the write. PNG is lossless, so the quality value 100 has no
            // effect.
            outputStream?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            // The values are cleared so that the update changes only IS_PENDING, which publishes
            // the finished image.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
            uri
        }
    }

    /**
     * relativePath is not used here; insertImage picks the location itself and returns a content
     * URL string, or null on failure.
     */
    private suspend fun saveLegacy(bitmap: Bitmap, filename: String): Uri {
        return withContext(Dispatchers.IO) {
            @Suppress("DEPRECATION")
            val url = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, filename, null)
                ?: throw RuntimeException("Failed to insert image using contentResolver")
            Uri.parse(url)
        }
    }

}
