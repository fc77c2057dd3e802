/*
 * Hosts a navigation-graph screen with a bottom navigation bar and routes each incoming intent to
 * one of five tabs, a specific pack, or an emoji. An intent can carry a "tab_dest" int or an
 * "emoji" parcelable from the companion helpers. It can also be a URI whose path names a tab or
 * pack. Failing both, the tab is chosen from the activity's meta-data. The launch intent is
 * handled only after the navigation controller reports its first destination, while later intents
 * arrive through onNewIntent. Emoji clicks and permission results are passed on to the first
 * fragment in the nav host.
 */
package com.belmerix.launcher3.custom

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.android.launcher3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belmerix.launcher3.emoji.EmojiBrowserFragment
import com.belmerix.launcher3.emoji.meme.EmojiMemeFragment
import dagger.hilt.android.AndroidEntryPoint
import app.core.Emoji
import app.core.EmojiClickListener
import app.core.EmojiStoreHelper
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the emoji click listener and forwards each click to whichever supported fragment is
 * showing.
 */
@AndroidEntryPoint
class CustomContentActivity : Hilt_CustomContentActivity(), EmojiClickListener<Emoji> {

    @Inject
    lateinit var emojiStoreHelper: EmojiStoreHelper

    /**
     * Assigned in onCreate; every user null-checks it, so calls made before then do nothing.
     */
    private var navHostFragment: NavHostFragment? = null

    // tabs: 1 packs, 2 browser, 3 home, 4 meme, 5 maker
    fun navigateToTab(destId: Int) {
        val navController = (navHostFragment ?: return).findNavController()
        // Values outside 1–5 match no branch and leave navigation unchanged.
        when (destId) {
            1,
            2 -> {
                // The packs and browser actions start from home. If another destination is on top,
                // one entry is popped first. For example, on meme, asking for tab 1 pops back to
                // home and then follows home_to_packs.
                if (navController.currentDestination?.id != R.id.home) {
                    navController.popBackStack()
                }
                val action = if (destId == 1) {
                    R.id.home_to_packs
                } else {
                    R.id.home_to_browser
                }

                navController.navigate(action)
            }
            3 -> {
                // Home is reached by its destination id, with no pop beforehand.
                navController.navigate(R.id.home)
            }
            4 -> {
                // home's action too: from another tab, home comes back first
                if (navController.currentDestination?.id != R.id.home) {
                    navController.popBackStack()
                }
                navController.navigate(R.id.home_to_meme)
            }
            5 -> {
                if (navController.currentDestination?.id != R.id.home) {
                    navController.popBackStack()
                }
                navController.navigate(R.id.home_to_emoji)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_content)

        title = ""

        // The layout must contain a NavHostFragment with this id; otherwise the non-null cast
        // throws.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // handle the launch intent once the first destination has been set
        navHostFragment?.navController?.addOnDestinationChangedListener(object :
            NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // remove the listener, it's no longer needed
                controller.removeOnDestinationChangedListener(this)
                // The listener removes itself, so this runs once, on the first destination. From
                // then on the controller has a current destination for the pop-and-navigate steps
                // in navigateToTab.
                intent?.let { handleIntent(it) }
            }
        })
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Ties the bottom bar to the controller, so picking an item navigates and the selected
        // item follows the destination.
        navHostFragment?.navController?.let { NavigationUI.setupWithNavController(bottomNav, it) }
    }

    private fun handleIntent(intent: Intent) {
        val data = intent.data
        // The path is null when the intent has no data URI, or when the URI has no path.
        when (val path = data?.path) {
            null -> if (intent.hasExtra("tab_dest")) {
                val dest = intent.getIntExtra("tab_dest", 3)
                intent.removeExtra("tab_dest")
                navigateToTab(dest)
            } else if (intent.hasExtra("emoji")) {
                // A missing extra gives null, which is still passed on as the browser's argument.
                showEmojiBrowser(intent.getParcelableExtra("emoji"))
            } else {
                // fall back to the destination declared in the component's meta-data
                intent.component?.let { component ->
                    packageManager.getActivityInfo(component, PackageManager.GET_META_DATA)
                        .metaData?.let { meta ->
                            if (meta.getString("com.belmerix.launcher3.emoji.DEST") == "meme") {
                                // Reaching this branch means "tab_dest" was absent, so the default
                                // applies: "meme" opens tab 4 and "maker" opens tab 5.
                                val dest = intent.getIntExtra("tab_dest", 4)
                                navigateToTab(dest)
                            } else if (meta.getString("com.belmerix.launcher3.emoji.DEST") == "maker") {
                                val dest = intent.getIntExtra("tab_dest", 5)
                                navigateToTab(dest)
                            }
                        }
                }
                // Any other meta-data value, or none at all, leaves navigation as it is.
                return
            }

            "/packs" -> navigateToTab(1)
            "/home" -> navigateToTab(3)
            "/browser" -> navigateToTab(2)
            "/meme" -> navigateToTab(4)
            "/maker" -> navigateToTab(5)
            else -> {
                // Any other path is taken as a pack name with the leading slash dropped. "/abc"
                // opens pack "abc", and "/a/b" opens "a/b". A path without a leading slash is
                // ignored.
                if (path.startsWith("/")) {
                    showPack(path.drop(1))
                }
                return
            }
        }
    }

    private fun showEmojiBrowser(emoji: Emoji?) {
        val args = Bundle()
        args.putParcelable("emoji", emoji)

        val navController = navHostFragment?.navController

        // Navigates by destination id with the emoji as argument; unlike navigateToTab, nothing is
        // popped first.
        navController?.navigate(R.id.browser, args)
    }

    private fun showPack(pack: String?) {
        val args = Bundle()
        args.putString("pack", pack)

        val navController = navHostFragment?.navController

        navController?.navigate(R.id.packs, args)
    }

    override fun onEmojiClick(v: View, emoji: Emoji?, sourcePosition: Int) {
        try {
            // get the current fragment
            val fragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()
            when (fragment) {
                is EmojiBrowserFragment -> {
                    fragment.onEmojiClick(v, emoji, sourcePosition)
                }
                is EmojiMemeFragment -> {
                    // A null emoji throws here; the catch below logs it.
                    fragment.onEmojiClick(v, emoji!!, sourcePosition)
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    // The permission service asks through this activity, so its result goes on to the tab that asked.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first child fragment of the nav host receives the result.
        navHostFragment?.childFragmentManager?.fragments?.firstOrNull()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to an existing instance are routed at once, since the graph already
        // has a destination.
        handleIntent(intent)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, emoji: Emoji?) {
            context.startActivity(createIntent(context, emoji))
        }

        @JvmStatic
        fun createIntent(context: Context, emoji: Emoji?): Intent {
            // Opening this way shows the emoji browser with the given emoji.
            return Intent(context, CustomContentActivity::class.java)
                .putExtra("emoji", emoji)
        }

        @JvmStatic
        fun start(context: Context, dest: Int) {
            context.startActivity(createIntent(context, dest))
        }

        @JvmStatic
        fun createIntent(context: Context, dest: Int): Intent {
            // dest uses the tab numbers of navigateToTab: 1 packs, 2 browser, 3 home, 4 meme, 5
            // maker.
            return Intent(context, CustomContentActivity::class.java)
                .putExtra("tab_dest", dest)
        }
    }
}
