/*
 * Checks the home feed of CustomContentActivity when it is started with ACTION_MAIN, as the
 * launcher starts it. setUp clears static state left by earlier tests, points the app at the
 * StandInServer, marks the network online and adds two packs to Firestore. The tests read the
 * feed's item view types in adapter order and the tile titles inside each card. tap() returns the
 * intent that a click started. The very tall screen qualifier matters because card() needs a bound
 * view holder for every position, and findViewHolderForAdapterPosition returns null for positions
 * that are not laid out.
 */
package com.belmerix.launcher3.emoji

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.custom.feed.FeedSource
import com.belmerix.launcher3.games.GameStartActivity
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.settings.Settings
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class HomeFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer(0, 10).start()
    /**
     * Read once at construction, so the string stays usable after the server stops.
     */
    private val url = server.url()
    private lateinit var hub: CustomContentActivity

    @Before
    fun setUp() {
        // Robolectric keeps statics between tests: FeedSource would keep an earlier test's Settings,
        FeedSource::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // and the Firestore stand-in would keep other tests' packs
        (FirebaseFirestore::class.java.getDeclaredField("collections").apply { isAccessible = true }.get(FirebaseFirestore.getInstance()) as MutableMap<*, *>).clear()
        // commit() writes synchronously, so the feed's first loads see this URL.
        app.getSharedPreferences("server", 0).edit().putString("base_url", url).commit()
        online(true)
        // Each pack's document id is its lowercased name, and the pack's image URL is built on the
        // server's URL.
        for (name in listOf("Hearts", "Cats")) {
            FirebaseFirestore.getInstance().collection("emoji-packs").document(name.lowercase()).set(mapOf("name" to name, "image" to "${url}$name.png"))
        }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * With on false, the capabilities are installed without NET_CAPABILITY_INTERNET, which leaves
     * the active network with no internet capability.
     */
    private fun online(on: Boolean) = app.getSystemService(ConnectivityManager::class.java).let { cm ->
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { if (on) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /**
     * Sets what the server returns for a path. The response is closed right away because only the
     * side effect matters.
     */
    private fun put(path: String, json: String) =
        OkHttpClient().newCall(Request.Builder().url(url + path).put(json.toRequestBody()).build()).execute().close()

    /** Starts the hub as the launcher does and lets the feed's loads run out. */
    private fun start() {
        hub = Robolectric.buildActivity(CustomContentActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClass(app, CustomContentActivity::class.java)).setup().get()
        // 30 rounds of 100 ms on the main looper's clock and 50 ms of real sleep: about 1.5 s of
        // real time for loads running off the main thread to post back.
        repeat(30) { idle(100); Thread.sleep(50) }
    }

    /**
     * idleFor also runs tasks posted with delays of up to ms.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun feed() = hub.findViewById<RecyclerView>(R.id.feed_recycler_view)

    /**
     * Gives each item's view type in adapter order, which is the shape the feed assertions
     * compare.
     */
    private fun types() = feed().adapter!!.let { adapter -> (0 until adapter.itemCount).map { adapter.getItemViewType(it) } }

    /**
     * indexOf finds the first position of the type, so for view type 52, which appears twice, this
     * is the first one.
     */
    private fun card(type: Int): View = feed().findViewHolderForAdapterPosition(types().indexOf(type))!!.itemView

    /**
     * Walks the view tree depth first and collects every tile_title TextView in layout order.
     */
    private fun tiles(view: View): List<TextView> = when {
        view.id == R.id.tile_title -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { tiles(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun titles(type: Int) = tiles(card(type)).map { it.text.toString() }

    /**
     * nextStartedActivity removes the intent it returns, so taps in sequence read their own
     * intents.
     */
    private fun tap(view: View): Intent = view.performClick().let { shadowOf(hub).nextStartedActivity }

    /**
     * The click listener is on the title's parent tile, not on the TextView.
     */
    private fun tapTile(type: Int, title: String) = tap(tiles(card(type)).first { it.text == title }.parent as View)

    @Test
    fun homeShowsPacksCardsGamesAndOffersAndEachTapOpensItsTarget() {
        // Only Snake has a url. Chess and Golf still show as tiles.
        put("games", """{"games":[{"title":"Snake","url":"${url}snake"},{"title":"Chess"},{"title":"Golf"}]}""")
        put("cpa/offers", """[{"name":"Notes"},{"name":"Maps","url":"https://example.com/maps"}]""")
        start()
        // Types 1, 2, 3 to 5, 6 and 7 are the packs card, the maker card, the promo cards, the
        // games card and the offers card. View type 52 fills the two ad slots.
        assertEquals(listOf(1, 52, 2, 3, 4, 5, 52, 6, 7), types())
        assertTrue(titles(1).containsAll(listOf("Hearts", "Cats")))
        assertEquals(listOf("Notes", "Maps"), titles(7))
        // the maker card and the promo cards open the maker, maker, packs and meme tabs
        for ((type, tab) in listOf(2 to 5, 3 to 5, 4 to 1, 5 to 4)) {
            // The maker card opens through its maker_button. The promo cards open through their
            // whole constraint_layout.
            val target = tap(card(type).findViewById(if (type == 2) R.id.maker_button else R.id.constraint_layout))
            assertEquals(tab, target.getIntExtra("tab_dest", 0))
        }
        // A pack tile's data path is "/" followed by the pack's document id.
        assertEquals("/hearts", tapTile(1, "Hearts").data!!.path)
        // An offer with a url opens it as the intent data. Notes has no url.
        assertEquals("https://example.com/maps", tapTile(7, "Maps").dataString)
        // back from another tab, the feed still holds the games
        hub.navigateToTab(4)
        hub.navigateToTab(3)
        // Two seconds on the looper's clock let the feed rebind after the tab switches.
        idle(2000)
        assertEquals(listOf("Snake", "Chess", "Golf"), titles(6))
        // the game tap hands game_item to GameStartActivity, which plays it
        val player = Robolectric.buildActivity(GameStartActivity::class.java, tapTile(6, "Snake")).setup().get()
        assertEquals(url + "snake", shadowOf(player.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
        assertEquals(LauncherSearchActivity::class.java.name, tap(hub.findViewById(R.id.search_bar)).component!!.className)

        // Back warns, a second Back finishes
        hub.onBackPressedDispatcher.onBackPressed()
        // The first Back only shows the exit toast.
        assertEquals(hub.getString(R.string.toast_exit_confirmation), ShadowToast.getTextOfLatestToast())
        assertTrue(!hub.isFinishing)
        hub.onBackPressedDispatcher.onBackPressed()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun withTheServerDownAShortFeedShowsWithoutGamesOrOffersAndOfflineStartsShowTheKeptPacks() {
        // promo cards off: a feed shorter than the second ad's place still gets both ad slots
        listOf("EmojiMaker", "EmojiBrowser", "MemeMaker").forEach { Settings.getInstance(app).setBoolean("feed.${it}PromoAdapterItem", false) }
        // With the server down, the games and offers cards still appear, but with no tiles.
        server.stop()
        start()
        // With only four other cards, the second ad slot goes at the end.
        assertEquals(listOf(1, 52, 2, 6, 7, 52), types())
        val packs = titles(1)
        assertTrue(packs.containsAll(listOf("Hearts", "Cats")))
        assertEquals(emptyList<String>(), titles(6) + titles(7))
        // A fresh start with no internet capability must list the same pack titles as the online
        // start.
        online(false)
        start()
        assertEquals(packs, titles(1))
        assertEquals(emptyList<String>(), titles(6) + titles(7))
    }
}
