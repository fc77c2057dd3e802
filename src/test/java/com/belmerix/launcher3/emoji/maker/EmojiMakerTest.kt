/*
 * Checks the emoji maker tab of CustomContentActivity, opened with tab_dest 5. open() can mark the
 * network online, points the app at the StandInServer and registers a MediaStore URI whose output
 * goes into `saved` and whose input reads those bytes back, so the saved PNG can be decoded and
 * compared. pickParts picks a part on each of the three part pages. save() taps Save, takes the ad
 * dialog's positive button and returns the intent that the flow starts. uploads() reads the
 * server's list of uploaded emoji, which is `none` when nothing was uploaded.
 */
package com.belmerix.launcher3.emoji.maker

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.*
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.launcher3.R
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.await
import com.belmerix.launcher3.custom.CustomContentActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import standin.StandInServer

/** The maker tab (tab_dest 5): parts, Save behind the rewarded ad (no fill: the code's fallback), upload, Back. */
@RunWith(RobolectricTestRunner::class)
class EmojiMakerTest {

    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp
    private val server = StandInServer(0, 20).start()
    /**
     * One buffer serves as both the save target and the read-back source.
     */
    private val saved = ByteArrayOutputStream()
    /**
     * The saved row's iconName is compared with this URI, so the save must write here.
     */
    private val media = Uri.parse("content://media/external_primary/images/media/1")

    @After
    fun stop() = server.stop()

    private fun open(online: Boolean): CustomContentActivity {
        // When offline, no capabilities are set, so the network keeps Robolectric's default state.
        if (online) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        app.getSharedPreferences("server", 0).edit().putString("base_url", server.url()).commit()
        shadowOf(app.contentResolver).registerOutputStream(media, saved)
        // The supplier opens a new stream over whatever has been written so far on each read.
        shadowOf(app.contentResolver).registerInputStreamSupplier(media) { ByteArrayInputStream(saved.toByteArray()) }
        // Idling after setup lets the nav host attach the maker fragment.
        return Robolectric.buildActivity(CustomContentActivity::class.java, CustomContentActivity.createIntent(app, 5)).setup().get()
            .also { idle() }
    }

    /** Taps the second part of each grid: Eyes (left eye), Mouth, Face. */
    private val CustomContentActivity.maker get() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.single()

    /**
     * For each of the three pages, the only resumed child fragment is the one the pager shows, so
     * first { it.isResumed } finds its grid.
     */
    private fun CustomContentActivity.pickParts() {
        for (page in 0..2) {
            findViewById<ViewPager>(R.id.view_pager).currentItem = page
            idle()
            val grid = maker.childFragmentManager.fragments.first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.item_list)
            grid.getChildAt(2).performClick()
        }
    }

    /** Save, then "Watch ad": no rewarded ad and no interstitial fill here. Returns the intent it starts. */
    private fun CustomContentActivity.save(): android.content.Intent {
        // performIdentifierAction runs the Save item as a tap would.
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.item_save, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the save flow has started the next activity.
        return await { shadowOf(this).nextStartedActivity }
    }

    /**
     * A GET on emoji returns the list JSON. `none` is that JSON with no uploads.
     */
    private fun uploads() = URL(server.url() + "emoji").readText()
    private val none = "{\"page\":[],\"continuationToken\":null}"

    @Test
    fun savesPngRowAndUploadThenOpensTheBrowser() {
        val activity = open(online = true)
        activity.pickParts()
        // the tuner: one step right on the eyes' width slider moves the eyes (35 -> 36)
        activity.findViewById<View>(R.id.maker_tune).performClick()
        idle()
        val tuner = activity.maker.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (tuner.requireView().findViewById<ViewGroup>(R.id.eyes_controller).getChildAt(1) as SeekBar).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        tuner.dismiss()

        val next = activity.save()

        // Exactly one MediaStore insert happened. Its display name must be thirteen digits
        // followed by .png.
        val name = shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        assertTrue(name, Regex("\\d{13}\\.png").matches(name))
        val png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(listOf(256, 256), listOf(png.width, png.height))
        // The Recent row stores the MediaStore URI as its iconName.
        assertEquals(listOf(media.toString()), runBlocking { app.emojiDatabase.emojiDao().getAll() }.map { it.iconName })
        // Takes the first quoted http URL in the list JSON, and waits because the upload runs
        // after the save.
        val uploaded = await { Regex("\"(http[^\"]+)\"").find(uploads())?.groupValues?.get(1) }
        // The uploaded name must carry -ELGP36-, which reflects the one-step slider change, along
        // with the other part codes it is checked for.
        assertTrue(uploaded, uploaded.contains("/ELDN10-ELGP36-") && uploaded.endsWith("-FDN2.png"))
        // The uploaded file must match the saved PNG byte for byte.
        assertTrue(URL(uploaded).readBytes().contentEquals(saved.toByteArray()))

        // the browser opens on Recent, which lists it; Community shows the upload
        val pager = Robolectric.buildActivity(CustomContentActivity::class.java, next).setup().get().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        // Gives null while the page's fragment has no view yet.
        val list = { page: Int -> (pager.adapter!!.instantiateItem(pager, page) as Fragment).view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Exactly one long-clickable cell, which is the saved emoji.
        await { list(1)?.takeIf { r -> (0 until r.childCount).count { r.getChildAt(it).isLongClickable } == 1 } } // and an ad slot
        await { list(0)?.adapter?.itemCount?.takeIf { it == 1 } }
    }

    @Test
    fun offlineSavesWithoutUpload() {
        val activity = open(online = false)
        activity.pickParts()

        activity.save()

        assertEquals(1, runBlocking { app.emojiDatabase.emojiDao().getAll() }.size)
        // With no internet capability, the server's list stays empty.
        assertEquals(none, uploads())
    }

    @Test
    fun noChangeNoUploadAndBackWithChangesAsks() {
        val activity = open(online = true)
        // Saving with no part picked must not upload anything.
        activity.save()
        // 50 rounds of idling with 10 ms sleeps give any upload time to arrive before the test
        // checks that none did.
        repeat(50) { idle(); Thread.sleep(10) }
        assertEquals(none, uploads())

        activity.pickParts()
        // After parts are picked, Back asks whether to discard the changes.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.discard_changes_alert), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        (dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Discarding leaves the maker for tab_dest 3.
        assertEquals(3, shadowOf(activity).nextStartedActivity.getIntExtra("tab_dest", 0))
    }

    /**
     * Runs tasks due now on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
