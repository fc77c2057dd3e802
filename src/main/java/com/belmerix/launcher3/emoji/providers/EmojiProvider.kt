/*
 * Maps content URIs of the form built by getContentUri onto asset paths. On first open it copies
 * the requested asset into the cache directory, then hands out read-only descriptors to the copy.
 * Type and display name come from the URI alone, and writes are refused.
 */
package com.belmerix.launcher3.emoji.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Serves the bundled packs' images (assets emoji-packs/<pack>/<icon>) to other apps, read only,
 * at content://<authority>/<pack>/<icon>.
 */
class EmojiProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.home.emoticon.emoji.emoji"

        @JvmStatic
        fun getContentUri(packName: String, iconName: String): Uri =
            Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(packName).appendPath(iconName).build()
    }

    override fun onCreate() = true

    /** Assets have no file of their own: the image is copied once to the cache and opened there. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = "emoji-packs/" + uri.pathSegments.joinToString("/")
        val file = File(context!!.cacheDir, path)
        if (!file.exists()) {
            file.parentFile!!.mkdirs()
            // The asset is opened before the cache file, so a missing asset throws without leaving
            // an empty file behind.
            context!!.assets.open(path).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * The extension is taken from the whole URI, so happy.png gives image/png; an unknown
     * extension gives null.
     */
    override fun getType(uri: Uri): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
