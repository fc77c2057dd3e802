package com.belmerix.launcher3.custom

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.android.launcher3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomContentActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idles after setup so navigation posted during start has run before the destination is read.
     */
    private fun launch(intent: Intent): CustomContentActivity =
        Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Gives null when the controller has no current destination yet.
     */
    private fun destination(activity: CustomContentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun opensOnHomeOnceTheGraphInjectedIt() {
        val activity = launch(Intent(app, CustomContentActivity::class.java))
        // A non-null helper shows injection ran while the activity was created.
        assertNotNull(activity.emojiStoreHelper)
        assertEquals(R.id.home, destination(activity))
        assertEquals(R.id.home, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun tabDestAndPathLandOnTheirTabs() {
        // Tab 4 leads to the meme destination; below, 2 leads to browser and 5 to maker.
        assertEquals(R.id.meme, destination(launch(CustomContentActivity.createIntent(app, 4))))
        // The data path /maker selects the maker tab without any tab number.
        assertEquals(R.id.maker, destination(launch(Intent(app, CustomContentActivity::class.java).setData(Uri.parse("emoji://hub/maker")))))
    }

    @Test
    fun aNewIntentForTheMemeOrMakerTabReachesItFromTheBrowser() {
        val controller = Robolectric.buildActivity(CustomContentActivity::class.java, CustomContentActivity.createIntent(app, 2)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.browser, destination(controller.get()))

        // newIntent delivers to the running activity instead of creating another, so each change
        // of destination comes from how that activity handles a new intent.
        controller.newIntent(CustomContentActivity.createIntent(app, 4))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.meme, destination(controller.get()))
        controller.newIntent(CustomContentActivity.createIntent(app, 5))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.maker, destination(controller.get()))
    }
}
