/*
 * Robolectric tests for showing an alert through DefaultAlertPresenter into an activity's fragment
 * manager. Each test builds an alert, hands it to the presenter, then idles the main looper so
 * pending fragment work runs before the alert's dialog views are read. Together they check the
 * title and message texts, button labels and visibility, that tapping one button runs only its own
 * handler and closes the dialog, and that the texts survive the activity being rebuilt from its
 * saved state.
 */
package com.belmerix.common_library.alerts

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.common_library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultAlertPresenterTest {

    @Test
    fun showsTextsAndRunsTheTappedButtonsHandler() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tapped = mutableListOf<String>()
        val alert = Alert.Builder().title("Title").message("Message")
            .leftButton("No") { tapped += "left" }.rightButton("Yes") { tapped += "right" }.build()

        DefaultAlertPresenter(activity.supportFragmentManager).show(alert)
        // The alert's dialog is read only after pending main-thread work has run; before that it
        // can still be null.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = alert.dialog!!
        assertEquals("Title", dialog.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals("Message", dialog.findViewById<TextView>(R.id.txt_message).text.toString())
        val left = dialog.findViewById<Button>(R.id.alert_button_left)
        // Comparing text and visibility as one pair reports both in a single failure message.
        assertEquals("No" to View.VISIBLE, left.text.toString() to left.visibility)
        dialog.findViewById<Button>(R.id.alert_button_right).performClick()
        // Idling again lets any work the click posted, such as closing the dialog, finish before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // Only the right button's handler ran; the left one was never called.
        assertEquals(listOf("right"), tapped)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anAlertRestoredFromItsSavedStateKeepsItsTexts() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        DefaultAlertPresenter(controller.get().supportFragmentManager)
            .show(Alert.Builder().title("Title").message("Message").rightButton("Yes").build())
        shadowOf(Looper.getMainLooper()).idle()
        // the process goes: the saved state comes back only through a parcel
        val parcel = Parcel.obtain()
        // saveInstanceState fills the fresh bundle, which is then written into the parcel as a
        // whole.
        parcel.writeBundle(Bundle().also { controller.saveInstanceState(it) })
        // The parcel must be rewound to position 0, or readBundle would start reading after the
        // written data.
        parcel.setDataPosition(0)
        // The test's class loader lets classes stored in the saved bundle be resolved when it is
        // read back.
        val saved = parcel.readBundle(javaClass.classLoader)!!

        // Passing the saved bundle to setup recreates the activity, and with it the alert
        // fragment, from that state.
        val restored = Robolectric.buildActivity(AppCompatActivity::class.java).setup(saved).get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also asserts that the restored activity holds exactly one fragment, the
        // recreated alert.
        val dialog = (restored.supportFragmentManager.fragments.single() as Alert).dialog!!
        assertEquals("Title", dialog.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals("Message", dialog.findViewById<TextView>(R.id.txt_message).text.toString())
        assertEquals("Yes", dialog.findViewById<Button>(R.id.alert_button_right).text.toString())
    }

    @Test
    fun oneButtonAlertHidesTheLeftButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This prebuilt alert has only one button, whose right label reads Dismiss, as the
        // assertions below check.
        val alert = Alerts.unsplashPhotoAttribution("Photo by Ann on Unsplash")

        DefaultAlertPresenter(activity.supportFragmentManager).show(alert)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, alert.dialog!!.findViewById<Button>(R.id.alert_button_left).visibility)
        assertEquals("Dismiss", alert.dialog!!.findViewById<Button>(R.id.alert_button_right).text.toString())
    }
}
