package com.belmerix.launcher3.emoji.maker

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.launcher3.R
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.custom.CustomContentActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/** The maker tab (tab_dest 5): parts, Save behind the rewarded ad (no fill: the code's fallback), upload, Back. */
@RunWith(RobolectricTestRunner::class)
class EmojiMakerTest {

    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp
    private val server = StandInServer(0, 20).start()
    private val saved = ByteArrayOutputStream()
    private val media = Uri.parse("content://media/external_primary/images/media/1")

    @After
    fun stop() = server.stop()

    private fun open(online: Boolean): CustomContentActivity {
        if (online) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        app.getSharedPreferences("server", 0).edit().putString("base_url", server.url()).commit()
        shadowOf(app.contentResolver).registerOutputStream(media, saved)
        shadowOf(app.contentResolver).registerInputStreamSupplier(media) { ByteArrayInputStream(saved.toByteArray()) }
        return Robolectric.buildActivity(CustomContentActivity::class.java, CustomContentActivity.createIntent(app, 5)).setup().get()
            .also { idle() }
    }

    /** Taps the second part of each grid: Eyes (left eye), Mouth, Face. */
    private fun CustomContentActivity.pickParts() {
        val maker = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.single()
        for (page in 0..2) {
            findViewById<ViewPager>(R.id.view_pager).currentItem = page
            idle()
            val grid = maker.childFragmentManager.fragments.first { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.item_list)
            grid.getChildAt(2).performClick()
        }
    }

    /** Save, then "Watch ad": no rewarded ad and no interstitial fill here. Returns the intent it starts. */
    private fun CustomContentActivity.save(): android.content.Intent {
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.item_save, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return await { shadowOf(this).nextStartedActivity }
    }

    private fun uploads() = URL(server.url() + "emoji").readText()

    @Test
    fun savesPngRowAndUploadThenOpensTheBrowser() {
        val activity = open(online = true)
        activity.pickParts()

        val next = activity.save()

        val name = shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        assertTrue(name, Regex("\\d{13}\\.png").matches(name))
        val png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(listOf(256, 256), listOf(png.width, png.height))
        assertEquals(listOf(media.toString()), runBlocking { app.emojiDatabase.emojiDao().getAll() }.map { it.iconName })
        val uploaded = await { Regex("\"(http[^\"]+)\"").find(uploads())?.groupValues?.get(1) }
        assertTrue(uploaded, uploaded.contains("/ELDN10-") && uploaded.endsWith("-FDN2.png"))
        assertTrue(URL(uploaded).readBytes().contentEquals(saved.toByteArray()))

        val browser = Robolectric.buildActivity(CustomContentActivity::class.java, next).setup().get().also { idle() }
        assertEquals(1, browser.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun offlineSavesWithoutUpload() {
        val activity = open(online = false)
        activity.pickParts()

        activity.save()

        assertEquals(1, runBlocking { app.emojiDatabase.emojiDao().getAll() }.size)
        assertEquals("{\"page\":[],\"continuationToken\":null}", uploads())
    }

    @Test
    fun noChangeNoUploadAndBackWithChangesAsks() {
        val activity = open(online = true)
        activity.save()
        repeat(50) { idle(); Thread.sleep(10) }
        assertEquals("{\"page\":[],\"continuationToken\":null}", uploads())

        activity.pickParts()
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.discard_changes_alert), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(3, shadowOf(activity).nextStartedActivity.getIntExtra("tab_dest", 0))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> await(value: () -> T?): T {
        repeat(1000) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
