/*
 * On startup, this provider copies image files from two loader directories into the device's
 * shared image collection, then sets a settings flag so the copy runs only while that flag is
 * unset. onCreate reads the flag through a Hilt entry point and launches an IO coroutine. That
 * coroutine sends each file to addToMediaStoreQ on Android Q and later, or to
 * addToMediaStoreLegacy before that, and both helpers use getMimeType. The query, insert, update,
 * delete and getType overrides return null or zero, so the provider serves no data.
 */
package com.belmerix.launcher3.emoji.providers

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import app.core.EmojiImageLoader
import com.android.launcher3.Utilities
import com.belmerix.launcher3.settings.Settings
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("LogNotTimber")
class StorageMigrationProvider : ContentProvider() {

    companion object {
        private val TAG = StorageMigrationProvider::class.java.simpleName
    }

    /**
     * Before Q, asks the media scanner to index the file where it already lies. The null callback
     * means the scan is not awaited, and scan exceptions are logged rather than thrown.
     */
    private suspend fun addToMediaStoreLegacy(context: Context, file: File) {
        withContext(Dispatchers.IO) {
            try {
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.absolutePath), arrayOf(getMimeType(file)), null
                )
            } catch (e: Exception) {
                Log.e(TAG, "addToMediaStoreLegacy: error scanning to media file, ${e.message}")
            }
        }
    }

    /**
     * On Q and later, inserts a copy under Pictures/packName in external images. If a row with the
     * same display name and a matching relative path already exists, the method returns early, so
     * running it again does not create duplicate entries.
     */
    private suspend fun addToMediaStoreQ(context: Context, file: File, packName: String) {
        withContext(Dispatchers.IO) {
            try {
                val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                // The LIKE pattern wraps the folder in %, so packName Giphy matches a stored path
                // such as Pictures/Giphy/ with its trailing slash.
                context.contentResolver.query(
                    contentUri,
                    arrayOf(MediaStore.Images.Media._ID),
                    "${MediaStore.Images.Media.DISPLAY_NAME} = ? AND ${MediaStore.Images.Media.RELATIVE_PATH} LIKE ?",
                    arrayOf(file.name, "%${Environment.DIRECTORY_PICTURES}/${packName}%"),
                    null
                )?.use { cursor ->
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        Log.d(TAG, "addToMediaStoreQ: media store entry already exists, ${file.absolutePath}")
                        return@withContext
                    }
                }

                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${packName}")
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file))
                // IS_PENDING 1 hides the row from other apps while the bytes are written. It is
                // cleared to 0 only after the copy finishes.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)

                // If insert returns null, nothing is copied and no error is logged.
                val uri = context.contentResolver.insert(contentUri, contentValues) ?: return@withContext

                context.contentResolver.openOutputStream(uri)?.use { output ->
                    file.inputStream().use { it.copyTo(output) }
                }

                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                context.contentResolver.update(uri, contentValues, null, null)

                Log.d(TAG, "addToMediaStoreQ: file migrated, ${file.absolutePath}")
            } catch (e: Exception) {
                Log.e(TAG, "addToMediaStoreQ: error adding to media store, ${e.message}")
            }
        }
    }

    /**
     * Falls back to image/ plus the extension when the map has no entry. For example, x.foo yields
     * image/foo, and a file with no extension yields image/.
     */
    private suspend fun getMimeType(file: File): String {
        return withContext(Dispatchers.IO) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                ?: "image/${file.extension}"
        }
    }

    // Copies previously saved images into the shared Pictures collection, once.
    override fun onCreate(): Boolean {
        context?.let {
            val entryPoint = EntryPointAccessors.fromApplication(it.applicationContext, SettingsEntryPoint::class.java)
            // A missing flag reads as false, so the first launch runs the migration.
            if (!entryPoint.getSettings().getBoolean("storage_migration_complete", false)) {
                CoroutineScope(Dispatchers.IO).launch {
                    // listFiles returns null for a missing or unreadable directory, and orEmpty
                    // turns that into zero iterations.
                    EmojiImageLoader.getGiphyDirectory().listFiles().orEmpty().forEach { file ->
                        if (Utilities.ATLEAST_Q) {
                            addToMediaStoreQ(context!!, file, "Giphy")
                        } else {
                            addToMediaStoreLegacy(context!!, file)
                        }
                    }
                    EmojiImageLoader.emojiMakerDirectory().listFiles().orEmpty().forEach { file ->
                        if (Utilities.ATLEAST_Q) {
                            addToMediaStoreQ(context!!, file, "Emoji Maker")
                        } else {
                            addToMediaStoreLegacy(context!!, file)
                        }
                    }
                    // The flag is set after both loops finish, even if single files failed,
                    // because the helpers catch and log their own exceptions.
                    entryPoint.getSettings().setBoolean("storage_migration_complete", true)
                }
            }
        }

        // Returns true whether or not the migration was launched. The copying goes on in the
        // background after onCreate returns.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * Lets this provider, which Hilt does not inject, fetch the singleton Settings from the
     * application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SettingsEntryPoint {
        fun getSettings(): Settings
    }
}
