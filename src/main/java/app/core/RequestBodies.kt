/*
 * Reads all of a content Uri's bytes into memory and wraps them as an OkHttp request body of the
 * given media type.
 */
@file:JvmName("RequestBodies")

package app.core

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.FileNotFoundException

/** The bytes behind a content Uri as a request body. */
fun createRequestBody(uri: Uri, contentResolver: ContentResolver, mediaType: MediaType): RequestBody {
    // A null stream is reported as FileNotFoundException naming the Uri; use closes the stream
    // even when reading fails.
    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: throw FileNotFoundException(uri.toString())
    return bytes.toRequestBody(mediaType)
}
