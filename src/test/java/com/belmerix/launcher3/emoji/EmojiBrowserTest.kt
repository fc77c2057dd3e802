/*
 * Drives the emoji browser tab of CustomContentActivity end to end under Robolectric. Each test
 * first seeds the StandInServer over HTTP with OkHttp, puts files in external storage and rows in
 * the Room database, and then opens the activity with the server's base URL stored in the "server"
 * preferences. The page helper moves the ViewPager and returns that page's list. The shared helper
 * takes the intent the activity started, checks that it targets EmojiShareActivity and hands it to
 * the test. The second test stops the server before opening the activity, then starts a new one on
 * the same port and recreates the activity.
 */
package com.belmerix.launcher3.emoji

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.Emoji
import com.android.launcher3.R
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.await
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.emoji.share.EmojiShareActivity
import com.giphy.sdk.core.models.Media
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The browser tab, opened by tab_dest 2 on the stand-in server (pages of two) and the app's database. */
@RunWith(RobolectricTestRunner::class)
class EmojiBrowserTest {

    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp
    /**
     * Each test instance starts its own server on port 0. The second test reads the real port back
     * from url() so it can restart a server there.
     */
    private val server = StandInServer(0, 2).start()
    /**
     * A getter, so each use reads app.emojiDatabase again.
     */
    private val dao get() = app.emojiDatabase.emojiDao()

    @After
    fun stop() = server.stop()

    private fun open(baseUrl: String): ActivityController<CustomContentActivity> {
        // commit() writes synchronously, so the base URL is stored before the activity's first
        // load reads it.
        app.getSharedPreferences("server", 0).edit().putString("base_url", baseUrl).commit()
        // setup() runs the activity through create, start and resume before the test touches any
        // view.
        return Robolectric.buildActivity(CustomContentActivity::class.java, CustomContentActivity.createIntent(app, 2)).setup()
    }

    private fun CustomContentActivity.page(position: Int): RecyclerView {
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = position
        // The pager adds the page's fragment only when the main looper runs, so the looper must be
        // idled before the fragment is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val view = (pager.adapter!!.instantiateItem(pager, position) as Fragment).requireView()
        // A page's root view is either the list itself or a layout that holds it under
        // R.id.recycler_view.
        return view as? RecyclerView ?: view.findViewById(R.id.recycler_view)
    }

    @Test
    fun communityPagesRecentDeleteAndTapToShare() {
        // One 8×8 PNG serves as the upload body, the downloaded pack's icon and both GIF files.
        // Only its presence and bytes matter.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        for (name in listOf("a.png", "b.png", "c.png")) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("emoji", name, png.toRequestBody("image/png".toMediaType())).build()
            // Three uploads against pages of two mean Community needs two requests to show all
            // three.
            OkHttpClient().newCall(Request.Builder().url(server.url() + "emoji").post(body).build()).execute().close()
        }
        // A one-item Giphy response whose image URL points at the uploaded a.png, so the cell's
        // image can load from the same server.
        val gif = "{\"data\":[{\"id\":\"g1\",\"images\":{\"fixed_height\":{\"url\":\"${server.url()}emoji/files/a.png\"}}}]}"
        OkHttpClient().newCall(Request.Builder().url(server.url() + "giphy/emoji").put(gif.toRequestBody()).build()).execute().close()
        // A downloaded pack lives in its own folder under emoji-packs. Its list.json names the
        // pack "dl" and lists x.png as its only icon.
        val downloaded = File(app.getExternalFilesDir(null), "emoji-packs/dl").apply { mkdirs() }
        File(downloaded, "x.png").writeBytes(png)
        File(downloaded, "list.json").writeText("{\"name\": \"dl\", \"icons\": [\"x.png\"]}")
        // Files named like the two GIPHY rows, so deleting a row can be checked on disk.
        val gifs = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Giphy").apply { mkdirs() }
        File(gifs, "old.gif").writeBytes(png)
        File(gifs, "new.gif").writeBytes(png)
        runBlocking {
            // Date(1) and Date(2) give the two rows distinct, ordered times.
            dao.insert(Emoji("giphy", "old.gif", Date(1), EmojiType.GIPHY))
            dao.insert(Emoji("giphy", "new.gif", Date(2), EmojiType.GIPHY))
        }
        val activity = open(server.url()).get()

        // Community: the first page (two), then the next one with the returned token (one)
        val community = activity.page(0)
        // takeIf turns any other count into null. The count reaches three only after the second
        // page has been added.
        await { community.adapter!!.itemCount.takeIf { it == 3 } }
        // Waits until the first cell has its image set.
        await { (community.getChildAt(0) as ImageView).drawable }

        // Recent: both rows; a long-press asks, OK deletes the row and its file
        val recent = activity.page(1)
        // Only emoji cells are long-clickable, so other children, such as an ad slot, are filtered
        // out before the two rows are counted.
        val cells = await { (0 until recent.childCount).map { recent.getChildAt(it) }.filter { it.isLongClickable }.takeIf { it.size == 2 } }
        cells[0].performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Delete recently used emoji?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // singleOrNull is non-null only once exactly one row remains.
        val left = await { runBlocking { dao.getAll() }.singleOrNull() }.iconName
        // Whichever row survived, its file must be the only one of the two still on disk. This
        // holds whichever cell came first.
        assertEquals(listOf(left), listOf("old.gif", "new.gif").filter { File(gifs, it).exists() })

        // a tap on a community emoji, then on a downloaded pack's icon (its page before the bundled ones), reaches the host, which opens the share sheet with it
        activity.page(0).getChildAt(0).performClick()
        // A community emoji carries its full file URL on the server as its iconName.
        assertTrue(shared(activity).emoji().iconName.startsWith(server.url() + "emoji/files/"))
        val icon = await { activity.page(2).getChildAt(1) as ImageView? } // 0: the pack page's ad slot
        await { icon.drawable }
        icon.performClick()
        assertEquals(listOf("dl", "x.png"), shared(activity).emoji().run { listOf(packName, iconName) })
        // the first Giphy page (after Community, Recent and the four packs) lists the server's GIFs
        assertEquals("emoji_pack_1", activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.getPageTitle(3))
        await { activity.page(6).getChildAt(0) }.performClick()
        // A Giphy tap passes a Media parcelable under "media" rather than an Emoji under "emoji".
        assertEquals("g1", shared(activity).getParcelableExtra<Media>("media")!!.id)
    }

    @Test
    fun unreachableServerLeavesCommunityEmptyAndEmptyRecentSaysSo() {
        val url = server.url()
        // The server is stopped before the activity opens, so Community's first request fails.
        server.stop()
        val controller = open(url)
        val activity = controller.get()
        val community = activity.page(0)
        // Nothing becomes visible to wait for, so the test runs 100 rounds of looper idling, each
        // with a 10 ms sleep, to give the failed load time to settle.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(0, community.adapter!!.itemCount)
        // A failed load must leave the activity open.
        assertFalse(activity.isFinishing)
        // an empty database: Recent shows its empty text
        val recent = activity.page(1).parent as View
        await { recent.findViewById<View>(R.id.empty).takeIf { it.visibility == View.VISIBLE } }

        // the server is back: Community, made anew (its view model kept), asks again
        val back = StandInServer(URI(url).port, 2).start()
        try {
            // A one-byte body is enough, because only the item count is checked.
            OkHttpClient().newCall(Request.Builder().url(url + "emoji").post(MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("emoji", "a.png", ByteArray(1).toRequestBody()).build()).build()).execute().close()
            // recreate() builds a new activity and fragments. The page helper then fetches
            // Community from the new instance.
            val again = controller.recreate().get().page(0)
            await { again.adapter!!.itemCount.takeIf { it == 1 } }
        } finally {
            // Stopping in finally frees the port even if the await fails.
            back.stop()
        }
    }

    /**
     * nextStartedActivityForResult removes the intent it returns, so each call reads the next
     * started activity.
     */
    private fun shared(activity: CustomContentActivity): Intent = shadowOf(activity).nextStartedActivityForResult.intent
        .also { assertEquals(EmojiShareActivity::class.java.name, it.component?.className) }

    /**
     * !! fails the test if the intent carries no "emoji" extra.
     */
    private fun Intent.emoji() = getParcelableExtra<Emoji>("emoji")!!
}
