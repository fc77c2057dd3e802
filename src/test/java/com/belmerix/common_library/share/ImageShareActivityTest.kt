/*
 * Robolectric tests that drive the image share screen against a local HTTP server. Building the
 * test starts the server, uploads a 200 by 100 PNG, an Unsplash photo list and an image list by
 * PUT, and points the app's server preferences at it. Each test opens the activity for a ShareInfo
 * and clicks through its control, photo and text-setting lists. They check the preview size, the
 * quote text, the photo attribution, saving to MediaStore, the crop and rotate results, and that
 * the screen stays usable when the server cannot be reached.
 */
package com.belmerix.common_library.share

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.common_library.R
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.UnsplashWithDefaultRemoteInitial
import com.belmerix.common_library.share.data.UnsplashWithLocalInitial
import com.belmerix.common_library.share.data.UnsplashWithRandomInitial
import com.belmerix.common_library.share.data.UnsplashWithRemoteInitial
import com.belmerix.common_library.share.data.enums.UnsplashCollection.SPIRITUALITY
import com.belmerix.launcher3.await
import java.io.ByteArrayOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageShareActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer(0, 10).start()
    private val url = server.url()
    private val resolver = shadowOf(app.contentResolver)
    /**
     * Registered at construction, so anything the app writes to this first MediaStore image URI
     * can be checked as PNG bytes.
     */
    private val written = ByteArrayOutputStream().also {
        resolver.registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), it)
    }
    private lateinit var activity: ImageShareActivity

    /**
     * Runs after the properties above, in declaration order, so the server and its url already
     * exist when the fixtures are uploaded.
     */
    init {
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        put("photos/1.png", photo)
        // One Unsplash photo whose thumb and regular URLs both point at the uploaded PNG, with the
        // author name that the attribution test expects.
        val unsplash = """{"user":{"name":"Ann Lee","portfolio_url":"p"},"urls":{"thumb":"${url}photos/1.png","regular":"${url}photos/1.png"}}"""
        // Stored under the collection's value so a request for that collection's photos finds it.
        put("unsplash/collections/${SPIRITUALITY.value}/photos", "[$unsplash]".toByteArray())
        // The image list names the server's photos folder as its base and lists one entry for the
        // same file.
        put("images/list.json", """{"serverBaseURL":"${url}photos","liveWallpapers":{"all":[{"t":"1.png","j":"1.png"}]}}""".toByteArray())
        pointAt(url)
    }

    @After
    fun stop() = server.stop()

    /**
     * execute() blocks until the server answers, so the fixture is in place when this returns; the
     * response is closed at once.
     */
    private fun put(path: String, body: ByteArray) =
        OkHttpClient().newCall(Request.Builder().url(url + path).put(body.toRequestBody()).build()).execute().close()

    /**
     * commit() writes at once, so an activity opened afterwards reads these URLs; with a base
     * ending in a slash, Unsplash requests go under base plus unsplash.
     */
    private fun pointAt(base: String) = app.getSharedPreferences("server", 0).edit()
        .putString("unsplash_base_url", "${base}unsplash").putString("images_list_url", "${base}images/list.json").commit()

    private fun open(info: ShareInfo) {
        // The intent comes from newInstance for the given share info; setup runs the activity up
        // to resumed before the looper is idled.
        activity = Robolectric.buildActivity(ImageShareActivity::class.java, ImageShareActivity.newInstance(app, info)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when the preview has no drawable or it is not a bitmap, which await treats as not ready
     * yet.
     */
    private fun preview() = ((activity.findViewById<ImageView>(R.id.img_preview).drawable as? BitmapDrawable)?.bitmap)

    private fun click(list: Int, position: Int) {
        val rv = activity.findViewById<RecyclerView>(list)
        // Scrolling first gets the item laid out; findViewHolderForAdapterPosition gives null
        // until then, so await keeps idling until it appears.
        rv.scrollToPosition(position)
        await { rv.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun remotePhotoAndQuoteShowAttributionNamesTheAuthorAndSaveWritesThePicture() {
        open(UnsplashWithRemoteInitial(SPIRITUALITY, "${url}photos/1.png", "Be kind", "", "s", "a"))
        // 200 is the uploaded bitmap's width, so the remote photo was downloaded and decoded.
        assertEquals(200, await { preview() }.width)
        assertEquals("Be kind", activity.findViewById<TextView>(R.id.txt_message).text)

        click(R.id.rv_controls, 0) // Images
        // Waits until the photo list's adapter exists and reports two items.
        await { activity.findViewById<RecyclerView>(R.id.rv_photos).adapter?.takeIf { it.itemCount == 2 } }
        click(R.id.rv_photos, 0)
        // Choosing a photo opens a dialog that names its author from the Unsplash user's name.
        assertEquals("Photo by Ann Lee on Unsplash", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_message).text)

        click(R.id.rv_controls, 4) // Save
        assertEquals("Saved to the gallery", await { ShadowToast.getTextOfLatestToast() })
        // The saved file's display name ends in .png, and the bytes written start with the PNG
        // signature.
        assertTrue(resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"))
        assertEquals("PNG", String(written.toByteArray(), 1, 3))
    }

    @Test
    fun cropUpReturnsUnchangedThenRotateAndCropShowTheCropBack() {
        open(UnsplashWithDefaultRemoteInitial(SPIRITUALITY, "Be kind", "", "s", "a"))
        // The default remote initial also ends with a preview 200 pixels wide, the width of the
        // uploaded file.
        assertEquals(200, await { preview() }.width)

        click(R.id.rv_controls, 2) // Crop
        // Pressing Up leaves the crop screen without cropping, so the preview keeps its full
        // width.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(200, preview()!!.width)

        click(R.id.rv_controls, 2)
        shadowOf(activity).clickMenuItem(R.id.rotate_right)
        shadowOf(activity).clickMenuItem(R.id.itm_crop)
        shadowOf(Looper.getMainLooper()).idle()
        // Rotating right turns the 200 by 100 picture into 100 by 200; the crop result of 80 by
        // 160 is four fifths of that on each side.
        assertEquals(listOf(80, 160), preview()!!.let { listOf(it.width, it.height) })
    }

    @Test
    fun withTheServerDownRandomHasNoPhotoLocalHasItsOwnAndBothStayUsable() {
        // A second server is started, the preferences are pointed at it, and it is stopped at
        // once, so requests to those URLs find nothing listening.
        StandInServer(0, 1).start().apply { pointAt(url()) }.stop()
        open(UnsplashWithRandomInitial(SPIRITUALITY, "Be kind", "", "s", "a"))
        // Real time lets the failing network calls finish on their own threads before the looper
        // is idled.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // The random initial gets no photo while the server is unreachable, yet the text controls
        // below still work.
        assertNull(preview())
        click(R.id.rv_controls, 1) // Fonts
        click(R.id.rv_text_settings, 0) // Bold
        assertTrue(activity.findViewById<TextView>(R.id.txt_message).typeface.isBold)

        // The local initial takes a drawable resource, so it shows a preview without the network.
        open(UnsplashWithLocalInitial(SPIRITUALITY, R.drawable.ic_emoji_store, "Be kind", "", "s", "a"))
        assertNotNull(preview())
        // The photo list is empty since no list could be fetched.
        assertEquals(0, await { activity.findViewById<RecyclerView>(R.id.rv_photos).adapter }.itemCount)
        // Save at control 4 still writes the local picture.
        click(R.id.rv_controls, 4)
        assertEquals("Saved to the gallery", await { ShadowToast.getTextOfLatestToast() })
    }
}
