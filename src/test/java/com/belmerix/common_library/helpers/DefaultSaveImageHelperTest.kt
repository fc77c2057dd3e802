/*
 * Robolectric tests for saving a bitmap to MediaStore and sharing an image through the system
 * chooser. The save test registers an output stream for a media URI on the shadow content resolver
 * so the written bytes can be inspected, then checks the inserted row's values and the later
 * update that clears IS_PENDING. The share test reads the intent the activity started.
 */
package com.belmerix.common_library.helpers

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultSaveImageHelperTest {

    @Test
    fun savesAPngThroughMediaStore() {
        val context = RuntimeEnvironment.getApplication()
        val resolver = shadowOf(context.contentResolver)
        val written = ByteArrayOutputStream()
        // Writes the app makes to this URI land in the byte stream instead of storage.
        resolver.registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), written)

        val uri = runBlocking {
            // saveBitmap suspends, so runBlocking waits for it on the test thread.
            DefaultSaveImageHelper(context).saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "a.png", "Pictures/Emoji Home")
        }

        assertEquals("content://media/external_primary/images/media/1", uri.toString())
        // single() also asserts that exactly one insert was made.
        val values = resolver.insertStatements.single().contentValues
        assertEquals(listOf("a.png", "Pictures/Emoji Home", "image/png", 1),
            listOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.IS_PENDING).map { values.get(it) })
        // A PNG file begins with one non-text byte followed by the letters P, N and G, so bytes 1
        // to 3 read PNG.
        assertEquals("PNG", String(written.toByteArray(), 1, 3))
        // The row is inserted with IS_PENDING 1 and, once the bytes are written, updated to 0;
        // single() asserts there was one update.
        assertEquals(0, resolver.updateStatements.single().contentValues.get(MediaStore.Images.Media.IS_PENDING))
    }

    @Test
    fun sharesThroughTheChooser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val image = Uri.parse("content://media/external_primary/images/media/7")

        DefaultSaveImageHelper(activity).shareImage(activity, "Hello", image)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent inside its EXTRA_INTENT extra.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(image, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
