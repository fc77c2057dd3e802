/*
 * Resolves a content URI to share an emoji or a Giphy media item, downloading the image into
 * shared storage when no local copy is available. getShareUri(Emoji) maps each EmojiType to a URI
 * on the IO dispatcher and falls back to downloadEmoji only for COMMUNITY images that are not yet
 * saved. getShareUri(Media) always downloads the fixed-height GIF. downloadEmoji fetches over
 * OkHttp and passes the body to saveQ on Android Q and later, or to saveLegacy on older releases.
 * An unsuccessful HTTP status gives a null result, while a failed MediaStore insert or stream
 * throws.
 */
package com.belmerix.launcher3.emoji.share

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import app.core.Emoji
import app.core.EmojiImageLoader
import app.core.ShareResult
import com.android.launcher3.Utilities
import com.giphy.sdk.core.models.Media
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.emoji.EmojiType
import com.belmerix.launcher3.emoji.providers.EmojiProvider
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import timber.log.Timber

class EmojiShareRepository(private val context: Context, private val saveImageHelper: SaveImageHelper) {

    /**
     * Null is returned only when a COMMUNITY download fails, and unknown types throw. The other
     * types build their URI without checking that the file exists.
     */
    suspend fun getShareUri(emoji: Emoji): ShareResult? = withContext(Dispatchers.IO) {
        when (emoji.type) {
            EmojiType.LOCAL -> ShareResult(emoji, EmojiProvider.getContentUri(emoji.packName, emoji.iconName))
            EmojiType.REMOTE -> ShareResult(emoji, EmojiImageLoader.getExternalPackFileUri(context, emoji.packName, emoji.iconName))
            EmojiType.GIPHY -> ShareResult(emoji, EmojiImageLoader.getGiphyUri(context, emoji.iconName))
            EmojiType.USER -> ShareResult(emoji, Uri.parse(emoji.iconName))
            EmojiType.COMMUNITY -> {
                val uri = EmojiImageLoader.getUserUri(context, emoji.iconName)
                // A COMMUNITY image that was saved before is shared from the local copy, so it is
                // downloaded at most once while the copy remains.
                if (saveImageHelper.doesImageExist(uri)) {
                    ShareResult(emoji, EmojiImageLoader.getUserUri(context, emoji.iconName))
                } else {
                    val iconName = emoji.iconName
                    // The text after the last slash becomes the file name, so "x/y/smile.png"
                    // gives "smile.png". With no slash, lastIndexOf returns -1, the start is 0,
                    // and the whole string is used.
                    val title = iconName.substring(iconName.lastIndexOf('/') + 1)
                    // For COMMUNITY emojis, iconName holds the download URL.
                    val uriShare = downloadEmoji(title, "Emoji Maker", "image/png", iconName)
                    if (uriShare != null) ShareResult(emoji, uriShare) else null
                }
            }
            else -> {
                throw RuntimeException("unknown emoji type, " + emoji.type)
            }
        }
    }

    suspend fun getShareUri(media: Media) = withContext(Dispatchers.IO) {
        // A null title falls back to the id, so an id of "abc" gives "abc.gif".
        val title = (media.title ?: media.id) + ".gif"
        // Both !! throw if the fixed-height rendition or its GIF URL is missing.
        val url = media.images.fixedHeight!!.gifUrl!!
        val uri = downloadEmoji(title, "Giphy", "image/gif", url)
        if (uri != null) {
            // A GIPHY emoji is built here, so callers get the same ShareResult shape as for the
            // emoji overload.
            val emoji = Emoji(EmojiType.GIPHY)
            emoji.iconName = title
            emoji.packName = "Giphy"
            ShareResult(emoji, uri)
        } else {
            null
        }
    }

    private suspend fun downloadEmoji(title: String, packName: String, mimeType: String, url: String): Uri? = withContext(Dispatchers.IO) {
        val request: Request = Request.Builder().url(url).build()
        // execute() blocks the thread, which is why this runs on IO. use closes the response only
        // after saving has read the whole body.
        HttpClientInitializer.getInstance(context).newCall(request).execute().use { response ->
            val body: ResponseBody? = response.takeIf { it.isSuccessful }?.body
            // An error status or a null body gives null: no ShareResult is built. Android Q and later insert into
            // MediaStore, which needs RELATIVE_PATH and IS_PENDING; older releases write a plain file.
            if (body == null) null else if (Utilities.ATLEAST_Q) saveQ(title, packName, mimeType, body) else saveLegacy(title, packName, mimeType, body)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun saveQ(title: String, packName: String, mimeType: String, body: ResponseBody): Uri = withContext(Dispatchers.IO) {
        Timber.d("saveQ: create uri")
        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        // The entry stays pending until the copy has finished
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, title)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + packName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = context.contentResolver.insert(collection, values) ?: throw RuntimeException("error inserting emoji")
        Timber.d("saveQ: copy stream")
        val stream = context.contentResolver.openOutputStream(uri) ?: throw RuntimeException("error copying emoji")
        // use closes the output stream before IS_PENDING is cleared, so the entry is not published
        // half-written.
        stream.use { body.byteStream().copyTo(it) }
        Timber.d("saveQ: mark complete")
        // Clearing IS_PENDING makes the finished image visible to other apps.
        context.contentResolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        Timber.d("saveQ: done, uri = $uri")
        uri
    }

    private suspend fun saveLegacy(title: String, packName: String, mimeType: String, body: ResponseBody): Uri = withContext(Dispatchers.IO) {
        // Only a packName of exactly "Giphy" selects the Giphy directory. mkdirs creates the
        // directory if it is missing.
        val dir = if (packName == "Giphy") EmojiImageLoader.getGiphyDirectory() else EmojiImageLoader.getPackDirectory()
        dir.mkdirs()
        // An existing file with the same title is overwritten.
        val file = File(dir, title)
        FileOutputStream(file).use { output ->
            body.byteStream().copyTo(output)
        }
        // The scan is started without a callback and is not awaited.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        FileProvider.getUriForFile(context, "com.home.emoticon.emoji.provider", file)
    }
}
