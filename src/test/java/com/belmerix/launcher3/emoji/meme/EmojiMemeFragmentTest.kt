/*
 * Checks the meme tab of CustomContentActivity, opened with tab_dest 4. Native graphics mode makes
 * bitmaps real, so the saved PNG can be decoded and measured. The output stream for the first
 * MediaStore image URI is registered at construction, so anything the meme save writes lands in
 * `written`. openMeme builds the activity, and meme() idles and then takes the first fragment of
 * the nav host. pickEmojiAndType taps the first emoji of the loaded grid, waits for it to show on
 * the meme and sets the caption. saveShown reports whether the toolbar's Save item is visible.
 */
package com.belmerix.launcher3.emoji.meme

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.await
import com.belmerix.launcher3.custom.CustomContentActivity
import com.google.android.material.tabs.TabLayout
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmojiMemeFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val resolver = shadowOf(app.contentResolver)
    private val written = ByteArrayOutputStream().also {
        resolver.registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), it)
    }
    private lateinit var controller: ActivityController<CustomContentActivity>
    /**
     * A getter, so after recreate() it returns the controller's new activity.
     */
    private val activity get() = controller.get()

    private fun openMeme(): EmojiMemeFragment {
        controller = Robolectric.buildActivity(CustomContentActivity::class.java, CustomContentActivity.createIntent(app, 4)).setup()
        return meme()
    }

    private fun meme(): EmojiMemeFragment {
        // The nav host adds the meme fragment only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as EmojiMemeFragment
    }

    /**
     * Tab tags hold the pack names, so the tests compare pack order through them.
     */
    private fun tabs(meme: EmojiMemeFragment) = meme.requireView().findViewById<TabLayout>(R.id.tab_layout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag }
    }

    /** Taps the first emoji of the pack shown, waits for the spots to fill and types the caption. */
    private fun pickEmojiAndType(meme: EmojiMemeFragment, caption: String) {
        // Takes the first grid that already has cells, which is the pack being shown.
        val grid = await { activity.findViewById<View>(R.id.view_pager).grids().firstOrNull { it.childCount > 0 } }
        grid.getChildAt(0).performClick()
        await { meme.requireView().findViewById<View>(R.id.emoji_10).takeIf { it.visibility == View.VISIBLE } }
        meme.requireView().findViewById<EditText>(R.id.meme_text).setText(caption)
        // Idling lets the caption change reach the toolbar before saveShown reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun saveShown() = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_save).isVisible

    // a narrow screen: the meme frame is taller than 512 px and narrower than high
    @Test @Config(qualifiers = "w200dp-h640dp-xxhdpi")
    fun pickCaptionAndSaveWritesTheMemePng() {
        val meme = openMeme()
        // The bundled packs are emoji_pack_1, emoji_pack_2 and emoji_pack_8, in that order.
        assertEquals(listOf("emoji_pack_1", "emoji_pack_2", "emoji_pack_8"), tabs(meme))

        pickEmojiAndType(meme, "Monday again")
        assertTrue(saveShown())
        shadowOf(activity).clickMenuItem(R.id.item_save)

        // The toast appears when the save ends, so waiting for it orders the assertions after the
        // write.
        await { ShadowToast.getTextOfLatestToast() }
        val name = resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        // The name is "Emoji Meme - " followed by date and time fields and .png.
        assertTrue(name, name.matches(Regex("Emoji Meme - \\d{4}_\\d\\d_\\d\\d-\\d\\d:\\d\\d:\\d\\d\\.png")))
        // Bytes 1 to 3 of every PNG file are the ASCII letters PNG.
        assertEquals("PNG", String(written.toByteArray(), 1, 3))
        assertEquals("Saved to 'sdcard/Pictures'", ShadowToast.getTextOfLatestToast())
        // scaled down to 512 px high, keeping the frame's shape
        val frame = meme.requireView().findViewById<View>(R.id.image_frame)
        val png = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size())
        // Allows one pixel for rounding when scaling down to 512.
        assertTrue(png.height in 511..512)
        // The aspect ratio must match the frame's within 0.01.
        assertEquals(frame.width.toFloat() / frame.height, png.width.toFloat() / png.height, 0.01f)
    }

    @Test
    fun aPickedEmojiKeepsTheCaptionEditableWhenTheScreenIsMadeAnew() {
        pickEmojiAndType(openMeme(), "Monday again")

        controller.recreate()

        // The caption stays editable because the picked emoji survives recreation.
        assertTrue(meme().requireView().findViewById<EditText>(R.id.meme_text).isEnabled)
    }

    @Test
    fun anEmptyCaptionSavesNothing() {
        val meme = openMeme()
        pickEmojiAndType(meme, "")

        // An empty caption hides Save, so nothing can be inserted.
        assertFalse(saveShown())
        assertTrue(resolver.insertStatements.isEmpty())
    }

    @Test
    fun onAndroid9DeniedSavesNothingAndTheGrantReachesTheMeme() {
        val sdk = Build.VERSION.SDK_INT
        // Setting SDK_INT to P takes the path that asks for storage permission. The finally block
        // restores it.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            val meme = openMeme()
            pickEmojiAndType(meme, "Monday again")
            shadowOf(activity).clickMenuItem(R.id.item_save)
            val request = shadowOf(activity).lastRequestedPermission

            // Denying both permissions must leave MediaStore untouched.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(resolver.insertStatements.isEmpty())

            // Granting the same request later must carry the pending save through to exactly one
            // insert.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
            await { ShadowToast.getTextOfLatestToast() }
            assertEquals(1, resolver.insertStatements.size)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun aDownloadedPackWithoutItsListLeavesTheOtherTabs() {
        val packs = File(app.getExternalFilesDir(null), "emoji-packs")
        // A pack folder without list.json is left out, while hearts, which has one, is listed
        // before the bundled packs.
        File(packs, "broken").mkdirs()
        File(packs, "hearts").mkdirs()
        File(packs, "hearts/list.json").writeText("""{"name": "hearts", "icons": ["1.png"]}""")

        assertEquals(listOf("hearts", "emoji_pack_1", "emoji_pack_2", "emoji_pack_8"), tabs(openMeme()))
    }

    /**
     * Collects every RecyclerView under the view, depth first, including the view itself.
     */
    private fun View.grids(): List<RecyclerView> =
        if (this is RecyclerView) listOf(this) else (this as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).flatMap { g.getChildAt(it).grids() }
        } ?: emptyList()
}
