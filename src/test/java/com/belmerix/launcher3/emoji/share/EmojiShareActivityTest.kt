/*
 * Checks EmojiShareActivity, the sheet that sends an emoji to a messenger. Tests install packages
 * through the shadow package manager and start the sheet the way the browser does: a caller calls
 * startForResult, and the intent it started is used to build the sheet, after which Share is
 * tapped. The target list is found in the latest dialog and laid out by hand so its children
 * exist. The tests cover target order, sending a pack asset as a readable content URI, a failed
 * community download, a bare URL, and a denied storage permission on Android 9.
 */
package com.belmerix.launcher3.emoji.share

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.Emoji
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.belmerix.launcher3.await
import com.belmerix.launcher3.emoji.EmojiBrowserFragment
import com.belmerix.launcher3.emoji.EmojiType
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class EmojiShareActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A bundled pack emoji whose image is the asset emoji-packs/emoji_pack_1/1.png.
     */
    private val packEmoji = Emoji("emoji_pack_1", "1.png", Date(), EmojiType.LOCAL)

    /**
     * nonLocalizedLabel supplies the title the sheet lists.
     */
    private fun install(pkg: String, label: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })

    private fun installSms() {
        install("com.android.messaging", "Messages")
        // Marking the package as the default SMS app is what puts Messages in the list.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging")
    }

    /** Opens the sheet as the browser does for a tapped emoji, and taps Share. */
    private fun shareSheet(emoji: Emoji) = shareSheet { EmojiShareActivity.startForResult(it, emoji, EmojiBrowserFragment.REQUEST_SHARE) }

    private fun shareSheet(start: (Activity) -> Unit): ActivityController<EmojiShareActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        // The intent the caller started becomes the sheet's own intent.
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(EmojiShareActivity::class.java, intent).setup().also {
            it.get().findViewById<View>(R.id.button_share).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * As on a device, Pictures is in the external storage, the FileProvider's external-path root. The
     * provider keeps the root of the first test that used it, so it reads it again.
     */
    private fun picturesInExternalStorage() {
        // Makes the public Pictures root the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Returns the first RecyclerView found depth first.
     */
    private fun targetList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { targetList(group.getChildAt(it)) } }

    private fun targets(): RecyclerView = targetList(ShadowDialog.getLatestDialog().window!!.decorView)!!.apply {
        // The dialog is never laid out by Robolectric, so the list is measured 1000 px wide and up
        // to 2000 px high and laid out to create its children.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    @Test
    fun packEmojiGoesToAnInstalledMessengerAsAReadableImage() {
        installSms()
        install("com.whatsapp", "WhatsApp")
        install("com.facebook.orca", "Messenger")
        val controller = shareSheet(packEmoji)
        val sheet = controller.get()

        val list = targets()
        // The SMS app comes first and Other comes last. Messenger is listed before WhatsApp, even
        // though WhatsApp was installed first.
        assertEquals(listOf("Messages", "Messenger", "WhatsApp", "Other"), titles(list))
        // Child 2 is WhatsApp.
        list.getChildAt(2).performClick()

        // peek leaves the intent in the queue. The chooser carries the real send intent in
        // EXTRA_INTENT.
        val chooser = await { shadowOf(sheet).peekNextStartedActivity() }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must open through the content resolver and hold exactly the asset's bytes.
        val image = app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        assertArrayEquals(app.assets.open("emoji-packs/emoji_pack_1/1.png").use { it.readBytes() }, image)

        // back from the messenger: the share counts and the caller gets RESULT_OK
        controller.pause().resume()
        assertTrue(sheet.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
    }

    @Test
    fun withNoMessengerInstalledOnlyTheSmsAppAndOtherAreListed() {
        installSms()
        shareSheet(packEmoji)

        assertEquals(listOf("Messages", "Other"), titles(targets()))
    }

    @Test
    fun failedCommunityDownloadSharesNothingAndSaysSo() {
        val server = StandInServer(0, 20).start()
        try {
            app.getSharedPreferences("server", 0).edit().putString("base_url", server.url()).commit()
            picturesInExternalStorage()
            // no messenger: the sheet goes straight to the system chooser, after the download
            val sheet = shareSheet(Emoji("", server.url() + "emoji/files/gone.png", Date(), EmojiType.COMMUNITY)).get()

            assertEquals(app.getString(R.string.toast_share_failed), await { ShadowToast.getTextOfLatestToast() })
            // Nothing is started, no share dialog is shown and the sheet stays open.
            assertNull(shadowOf(sheet).peekNextStartedActivity())
            assertNull(sheet.supportFragmentManager.findFragmentByTag("share_dialog"))
            assertFalse(sheet.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aUrlAloneIsDownloadedAndSent() {
        val server = StandInServer(0, 20).start()
        try {
            val url = server.url() + "emoji/files/a.png"
            val png = app.assets.open("emoji-packs/emoji_pack_1/1.png").use { it.readBytes() }
            // A PUT on the file path stores the PNG bytes there.
            OkHttpClient().newCall(Request.Builder().url(url).put(png.toRequestBody("image/png".toMediaType())).build()).execute().close()
            picturesInExternalStorage()
            // no messenger: the sheet goes straight to the system chooser, after the download
            val sheet = shareSheet { EmojiShareActivity.startForResult(it, url, EmojiBrowserFragment.REQUEST_SHARE) }.get()

            val send = await { shadowOf(sheet).peekNextStartedActivity() }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertArrayEquals(png, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
        } finally {
            server.stop()
        }
    }

    // Robolectric drops the final of fields in classes it instruments, so ATLEAST_Q can be set as on Android 9
    @Test @Config(instrumentedPackages = ["com.android.launcher3.Utilities"])
    fun onAndroid9DeniedStoragePermissionSendsNothingAndSaysSo() {
        val q = Utilities.ATLEAST_Q
        ReflectionHelpers.setStaticField(Utilities::class.java, "ATLEAST_Q", false)
        try {
            val sheet = shareSheet(packEmoji).get()
            val request = shadowOf(sheet).lastRequestedPermission
            // Only WRITE_EXTERNAL_STORAGE is requested. Robolectric records the request as an
            // ACTION_REQUEST_PERMISSIONS activity, which this call also removes from the queue.
            assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(sheet).nextStartedActivity.action)

            sheet.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.toast_storage_permission_required), ShadowToast.getTextOfLatestToast())
            // After the denial, only the toast shows: nothing new is started, no share dialog
            // exists and the sheet stays open.
            assertNull(shadowOf(sheet).peekNextStartedActivity())
            assertNull(sheet.supportFragmentManager.findFragmentByTag("share_dialog"))
            assertFalse(sheet.isFinishing)
        } finally {
            // Restores ATLEAST_Q, because the static field would otherwise keep the value set
            // here.
            ReflectionHelpers.setStaticField(Utilities::class.java, "ATLEAST_Q", q)
        }
    }
}
