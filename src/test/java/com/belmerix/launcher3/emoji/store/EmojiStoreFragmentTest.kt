/*
 * Robolectric tests open the emoji store through CustomContentActivity and drive its pack cards
 * against a local StandInServer and the in-process Firestore. Before each test, fill() installs a
 * fresh WorkManager, points the "server" preferences at the server, writes three pack documents
 * and uploads the cats files; stop() shuts the server and WorkManager down afterwards. Each test
 * opens the store with an intent, lets openStore wait for the five-row list, clicks one card's
 * button and then checks the button text, the progress bar, WorkManager's unique work, the latest
 * toast and files under the external files directory.
 */
package com.belmerix.launcher3.emoji.store

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.android.launcher3.R
import com.belmerix.launcher3.await
import com.belmerix.launcher3.custom.CustomContentActivity
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Packs tab: "hearts" featured and free (no files on the server), "cats" free, "dogs" locked behind 3 videos. */
@RunWith(RobolectricTestRunner::class)
class EmojiStoreFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer(0, 20).start()

    @Before
    fun fill() {
        // as on a device, the app runs in its default process (else WorkManager runs nothing), with a WorkManager of its own
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        // The cast needs the app to implement Configuration.Provider, so work runs on the
        // executors the app itself configures.
        val config = (app as Configuration.Provider).workManagerConfiguration
        // The delegate replaces the singleton that WorkManager.getInstance(app) returns; stop()
        // clears it again so the next test installs its own.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // commit writes synchronously, so the base URL is stored before the activity opens and
        // reads it.
        app.getSharedPreferences("server", 0).edit().putString("base_url", server.url()).commit()
        // the Firestore stand-in is one per process: other tests' packs go first
        (FirebaseFirestore::class.java.getDeclaredField("collections").apply { isAccessible = true }.get(FirebaseFirestore.getInstance()) as MutableMap<*, *>).clear()
        val packs = FirebaseFirestore.getInstance().collection("emoji-packs")
        // Documents come back from the collection in write order: hearts, cats, dogs.
        packs.document("hearts").set(mapOf("name" to "hearts", "featured" to true, "unlockCount" to 0L))
        packs.document("cats").set(mapOf("name" to "cats", "featured" to false, "unlockCount" to 0L))
        packs.document("dogs").set(mapOf("name" to "dogs", "featured" to false, "unlockCount" to 3L))
        // The list names 1.png, which the next line uploads, so the cats pack is complete on the
        // server.
        put("emoji-packs/cats/list.json", LIST.toByteArray())
        put("emoji-packs/cats/1.png", byteArrayOf(1, 2, 3))
    }

    @After
    fun stop() {
        server.stop()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Reading responseCode is what sends the request and waits for the answer; put returns that
     * code without checking it.
     */
    private fun put(path: String, body: ByteArray) = (URL(server.url() + path).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(body) }
        responseCode
    }

    private fun openStore(intent: Intent): RecyclerView {
        val hub = Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup().get()
        val host = hub.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // await is given the list only once the adapter holds five rows: the two headers and the
        // three packs.
        return await {
            (host.childFragmentManager.fragments.firstOrNull() as? EmojiStoreFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter!!.itemCount == 5 }
        }
    }

    /** A row scrolled into view: Featured, hearts, More packs, cats, dogs. */
    private fun card(list: RecyclerView, position: Int): View {
        // Idling the main looper lets the scroll lay the row out; the !! fails the test if the row
        // still has no holder.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun exact(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun button(card: View) = card.findViewById<TextView>(R.id.button_text).text.toString()

    companion object {
        const val LIST = """{"name":"cats","icons":["1.png"]}"""
    }

    @Test
    fun freePackDownloadsWhereTheMemeScreenReadsIt() {
        val list = openStore(CustomContentActivity.createIntent(app, 1))
        assertEquals("Featured", (card(list, 0) as TextView).text.toString())
        assertEquals("More packs", (card(list, 2) as TextView).text.toString())
        assertEquals("Download", button(card(list, 1)))
        assertEquals("0 / 3", button(card(list, 4)))

        card(list, 3).findViewById<View>(R.id.button_card).performClick()
        list.measure(exact(list.width), exact(list.height)) // shown before the download can end
        list.layout(list.left, list.top, list.right, list.bottom)
        // The holder is read directly rather than through card(), which would idle the main looper
        // first.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.progress_bar).visibility)

        // card() lays the row out again each time await calls it, so the check sees the current
        // button text until it reads ADDED.
        await { card(list, 3).takeIf { button(it) == "ADDED" } }
        val dir = File(app.getExternalFilesDir(null), "emoji-packs/cats")
        assertEquals(LIST, File(dir, "list.json").readText())
        assertTrue(File(dir, "1.png").exists())
    }

    @Test
    fun failedDownloadLeavesThePackDownloadable() {
        val list = openStore(Intent(app, CustomContentActivity::class.java).setData(Uri.parse("emoji://hub/hearts")))
        card(list, 1).findViewById<View>(R.id.button_card).performClick()

        // isFinished is true for succeeded, failed or cancelled work, so this waits for the
        // download work to end, whichever way it ends.
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork("emoji-pack:hearts").get().firstOrNull()?.takeIf { it.state.isFinished } }
        val card = await { card(list, 1).takeIf { it.findViewById<View>(R.id.progress_bar).visibility == View.GONE } }
        assertEquals("Download", button(card))
        assertFalse(File(app.getExternalFilesDir(null), "emoji-packs/hearts").exists())
    }

    @Test
    fun lockedPackStaysLockedWithNoRewardedVideo() {
        val list = openStore(Intent(app, CustomContentActivity::class.java).setData(Uri.parse("emoji://hub/packs")))
        card(list, 4).findViewById<View>(R.id.button_card).performClick()
        // Idling runs what the click posted to the main thread, including the toast.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.emoji_store_no_video), ShadowToast.getTextOfLatestToast())
        assertEquals("0 / 3", button(card(list, 4)))
        assertFalse(File(app.getExternalFilesDir(null), "emoji-packs/dogs").exists())
    }
}
