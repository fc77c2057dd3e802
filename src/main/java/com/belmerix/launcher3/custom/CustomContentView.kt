/*
 * A launcher content page that shows a scrolling feed and fills parts of it from four independent
 * background fetches: emoji packs, CPA app offers, games and sponsored articles. Each fetch runs
 * on the launcher's lifecycleScope, does its work on Dispatchers.IO, and turns any failure into an
 * empty or null result, so a failed fetch leaves the feed unchanged. The first three results go
 * into adapter items at fixed positions (1, 6 and 7), and only when the item there has the
 * expected type. The sponsored articles are handed to the adapter as a new item list. Each
 * successful fetch stores its time in prefs, and onShow chooses between a full load, a reload
 * after memory trimming, or refreshing only the sources older than four hours. Scrolling shows or
 * hides a return-to-top button, and the bottom navigation and the emoji-browser tutorial bubble
 * both open CustomContentActivity and leave this page.
 */
package com.belmerix.launcher3.custom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.api.AdServerApi
import com.belmerix.launcher3.custom.feed.adapter.GameAdapterItem
import com.belmerix.launcher3.custom.feed.adapter.MarketAdapterItem
import com.belmerix.launcher3.custom.feed.adapter.SliderAdapterItem
import com.belmerix.launcher3.custom.feed.adapter.SponsoredContentAdapterItem
import com.belmerix.launcher3.custom.view.SearchBarView
import com.belmerix.launcher3.games.GamesApi
import com.belmerix.launcher3.games.model.GamesModelResponse
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.spoco.model.SponsoredContentResponse
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.utils.TutorialBubbleManager
import app.core.AnimatorListener
import app.core.AppProvider
import app.core.ConnectivityUtils
import app.core.EmojiStorePack
import app.core.FeedAdapter
import app.core.FeedItemController
import app.core.ReferrerHelper
import app.core.SpacingItemDecoration
import app.core.ThemeUtils
import app.core.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CustomContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseContentView(context, attrs, defStyle) {

    /**
     * Used only by postIfStale, so stale refreshes run on the main thread after the current onShow
     * call returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val adClient = AdServerApi.create(context)
    /**
     * One tracker is shared by the adapter, every sponsored item and the search click, and it is
     * told when the page is shown or hidden.
     */
    private val tracker = FeedItemController(context)

    /**
     * Auto-loading is turned off, so an ad is requested only from onShow, and only when the last
     * load is at least 10 minutes old.
     */
    private var nativeAdView: LifecycleAwareNativeAdView? = null

    /**
     * The refresh methods look up items by fixed adapter positions (1, 4, 6, 7), so the adapter's
     * item order has to keep those positions.
     */
    private var feedAdapter: FeedAdapter

    private val statusBarScrim: View
    private val rootView: ViewGroup
    private val appBarLayout: AppBarLayout
    private val toolbar: Toolbar
    private val searchBar: SearchBarView
    private val bottomNavigation: BottomNavigationView
    private val swipeRefreshLayout: SwipeRefreshLayout
    private val returnToTopButton: ImageView

    private var feedRecyclerView: RecyclerView? = null

    /** The running hide animation of the return-to-top button; showing the button cancels it. */
    private var returnToTopHide: Animator? = null

    private var tutorialBubble: TutorialBubble? = null

    /**
     * memoryTrimmed is set by onTrimMemory and cleared by reloadAfterTrim. feedLoaded becomes true
     * as soon as the fetches are started, not when their data arrives.
     */
    private var memoryTrimmed = false
    private var feedLoaded = false

    /**
     * The layout must be inflated before any findViewById call. The ad view must be built before
     * the adapter, because the adapter receives it.
     */
    init {
        inflate(context, R.layout.custom_content, this)

        nativeAdView = LifecycleAwareNativeAdView(mLauncher, null).apply {
            adUnitId = mLauncher.getString(R.string.native_banner_custom_content)
            screenName = this@CustomContentView.getScreenName()
            setBanner(true)
            setClickToken(context.getString(R.string.ad_native_clicked_adjust_id))
            setImpressionToken(context.getString(R.string.ad_native_impression_adjust_id))
            setAutoLoad(false)
        }

        feedAdapter = FeedAdapter(mLauncher, tracker, false, nativeAdView)

        statusBarScrim = findViewById(R.id.status_bar_scrim)
        rootView = findViewById(R.id.root)
        appBarLayout = findViewById(R.id.app_bar)
        toolbar = findViewById(R.id.toolbar)
        searchBar = findViewById(R.id.search_bar)
        bottomNavigation = findViewById(R.id.pseudo_bottom_navigation)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark)
        // loadFeedList only starts coroutines and then clears isRefreshing, so the spinner stops
        // at once instead of waiting for the data.
        swipeRefreshLayout.setOnRefreshListener { loadFeedList() }

        returnToTopButton = findViewById(R.id.return_to_top)
        returnToTopButton.setOnClickListener {
            // Scrolls the list back to the first item and expands the app bar so the toolbar is
            // visible again. Nothing happens if the recycler view was not found.
            if (feedRecyclerView != null) {
                feedRecyclerView!!.smoothScrollToPosition(0)
                appBarLayout.setExpanded(true)
            }
        }

        // Starts the hide animation if the layout leaves the button visible, so the button begins
        // GONE while the list is at the top.
        animateHideReturnToTop()

        setupBottomNavigation()
        initSearchBar()
        initFeedList()

        loadFeedList()

        updateAccentColor()
    }

    /**
     * Any error gives an empty list, which refreshAppCpas treats as "nothing to update".
     */
    private suspend fun getAppCpas(): List<CpaOffer?> {
        return withContext(Dispatchers.IO) {
            try {
                AppProvider.getInstance().getCpaOfferProvider().getCpaOffers()
            } catch (ignored: Throwable) {
                emptyList()
            }
        }
    }

    /**
     * When offline, returns the cached packs without touching Firestore. When online, every
     * document is converted and those that fromDocument rejects (null) are dropped. For example, 5
     * documents with 2 rejects give 3 packs, and those 3 replace the cache. An empty result also
     * overwrites the cache.
     */
    private suspend fun getEmojiPacks(): List<EmojiStorePack> {
        return withContext(Dispatchers.IO) {
            try {
                if (!ConnectivityUtils.isConnected(mLauncher)) {
                    val hubLauncherApp = AppProvider.getInstance() as HubLauncherApp
                    return@withContext hubLauncherApp.getEmojiPackCache().getEmojiPacks()
                }

                val snapshot = FirebaseFirestore.getInstance()
                    .collection("emoji-packs")
                    .get()
                    .await()
                if (snapshot != null) {
                    val emojiPacks = ArrayList<EmojiStorePack>()
                    for (document in snapshot) {
                        val emojiPack = EmojiStorePack.fromDocument(mLauncher, document)
                        if (emojiPack != null) {
                            emojiPacks.add(emojiPack)
                        }
                    }

                    (AppProvider.getInstance() as HubLauncherApp).getEmojiPackCache().setEmojiPacks(emojiPacks)

                    emojiPacks
                } else {
                    emptyList()
                }
            } catch (ignored: Throwable) {
                emptyList()
            }
        }
    }

    /**
     * Returns null on any failure, and refreshGames skips null.
     */
    private suspend fun getGamesResponse(): GamesModelResponse? {
        return withContext(Dispatchers.IO) {
            try {
                GamesApi.get(mLauncher).fetchGames()
            } catch (ignored: Throwable) {
                null
            }
        }
    }

    /**
     * The request sends the screen name, an empty string and 1, along with the referrer map. Any
     * thrown error gives null, and refreshOverflow skips null.
     */
    private suspend fun getSponsoredContentResponse(): SponsoredContentResponse? {
        return withContext(Dispatchers.IO) {
            try {
                adClient.getSponsoredContent(
                    getScreenName(),
                    "",
                    1,
                    ReferrerHelper.getReferrerMap(mLauncher)
                ).body()
            } catch (ignored: Throwable) {
                null
            }
        }
    }

    /**
     * The null check on returnToTopHide stops every scroll callback from restarting a hide that is
     * already running. The end listener clears the reference and sets the button to GONE, leaving
     * its scale at 0 for the next show to grow from.
     */
    private fun animateHideReturnToTop() {
        if (returnToTopButton.visibility == View.VISIBLE && returnToTopHide == null) {
            val animatorSet = AnimatorSet().setDuration(300)
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(returnToTopButton, View.SCALE_X, 0f),
                ObjectAnimator.ofFloat(returnToTopButton, View.SCALE_Y, 0f)
            )
            animatorSet.addListener(object : AnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    returnToTopHide = null
                    returnToTopButton.visibility = View.GONE
                }
            })
            returnToTopHide = animatorSet
            animatorSet.start()
        }
    }

    /**
     * Home is preselected. Every item opens CustomContentActivity on its own tab (packs 1, browser
     * 2, home 3, meme 4, emoji 5) and then backs out of this page. Returning false keeps the
     * selection on home.
     */
    private fun setupBottomNavigation() {
        bottomNavigation.selectedItemId = R.id.home
        bottomNavigation.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.packs -> {
                    CustomContentActivity.start(context, 1)
                    mLauncher.onBackPressed()
                }
                R.id.browser -> {
                    CustomContentActivity.start(context, 2)
                    mLauncher.onBackPressed()
                }
                R.id.home -> {
                    CustomContentActivity.start(context, 3)
                    mLauncher.onBackPressed()
                }
                R.id.meme -> {
                    CustomContentActivity.start(context, 4)
                    mLauncher.onBackPressed()
                }
                R.id.emoji -> {
                    CustomContentActivity.start(context, 5)
                    mLauncher.onBackPressed()
                }
            }
            false
        }
    }

    private fun initFeedList() {
        Timber.d("initFeedList: ")

        // The decoration is added only when none exists, so calling this again does not stack 8dp
        // spacings.
        feedRecyclerView = findViewById<RecyclerView>(R.id.feed_recycler_view)?.apply {
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration(Utilities.pxFromDp(8f)))
            }
        }

        feedRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, if item 3 is the first visible row the button is shown, and back at
                // item 0 it is hidden. A layout manager that is not a LinearLayoutManager always
                // hides it.
                val layoutManager = feedRecyclerView?.layoutManager as? LinearLayoutManager
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) {
                    animateShowReturnToTop()
                } else {
                    animateHideReturnToTop()
                }
            }
        })

        feedRecyclerView?.adapter = feedAdapter
    }

    private fun initSearchBar() {
        searchBar.setOnClickListener {
            // The click is tracked before the search activity opens. "custom" is passed as the
            // launch source.
            tracker.trackFeedClick("search")

            LauncherSearchActivity.start(mLauncher, null, false, "custom")
        }
    }

    /**
     * The four refreshes run concurrently and finish in any order. The method returns before any
     * of them completes.
     */
    private fun loadFeedList() {
        Timber.d("loadFeedList: ")

        refreshEmojiPacks()
        refreshAppCpas()
        refreshGames()
        refreshOverflow()

        swipeRefreshLayout.isRefreshing = false
        feedLoaded = true
    }

    /**
     * The coroutine resumes on the main thread after the IO fetch, so it is safe to touch the
     * adapter. The timestamp is written only on success, so an empty or failed fetch stays stale
     * and is retried on the next show.
     */
    private fun refreshEmojiPacks() {
        mLauncher.lifecycleScope.launch {
            val emojiPacks = getEmojiPacks()
            if (emojiPacks.isNotEmpty()) {
                val item = feedAdapter.getItem(1)
                if (item is SliderAdapterItem) {
                    item.setEmojiPacks(emojiPacks)
                    feedAdapter.notifyItemChanged(feedAdapter.indexOf(item))
                    prefs.putLong("cc.last_emoji_refresh", System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Same pattern as refreshEmojiPacks, but for the MarketAdapterItem at position 7.
     */
    private fun refreshAppCpas() {
        mLauncher.lifecycleScope.launch {
            val appCpas = getAppCpas()
            if (appCpas.isNotEmpty()) {
                val item = feedAdapter.getItem(7)
                if (item is MarketAdapterItem) {
                    item.setCpaOffers(appCpas)
                    feedAdapter.notifyItemChanged(feedAdapter.indexOf(item))
                    prefs.putLong("cc.last_app_cpas_refresh", System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Same pattern, filling the GameAdapterItem at position 6. A null response, a null games list
     * or an empty games list changes nothing.
     */
    private fun refreshGames() {
        mLauncher.lifecycleScope.launch {
            val response = getGamesResponse()
            if (response != null
                && response.games != null
                && response.games.isNotEmpty()
            ) {
                val item = feedAdapter.getItem(6)
                if (item is GameAdapterItem) {
                    item.setGameItems(response.games)
                    feedAdapter.notifyItemChanged(feedAdapter.indexOf(item))
                    prefs.putLong("cc.last_games_refresh", System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Each article is wrapped in its own SponsoredContentAdapterItem that shares the page tracker,
     * and the new list is passed to updateItems.
     */
    private fun refreshOverflow() {
        mLauncher.lifecycleScope.launch {
            val response = getSponsoredContentResponse()
            if (response != null
                && response.articles != null
                && response.articles.isNotEmpty()
            ) {
                val items = response.articles.map {
                    SponsoredContentAdapterItem(tracker).apply {
                        setArticle(it)
                    }
                }
                feedAdapter.updateItems(tracker, items)
                prefs.putLong("cc.last_overflow_refresh", System.currentTimeMillis())
            }
        }
    }

    /**
     * A key that was never written reads as 0, so its first check always posts. For example, a
     * source refreshed 3 hours ago is skipped, and one refreshed 4 or more hours ago is posted
     * again.
     */
    private fun postIfStale(key: String, runnable: Runnable) {
        val lastEmojiRefresh = prefs.getLong(key, 0)
        if (System.currentTimeMillis() - lastEmojiRefresh >= TimeUnit.HOURS.toMillis(4)) {
            mainHandler.post(runnable)
        }
    }

    /**
     * Only the emoji packs are fetched again. Clearing the flag sends the next show back to the
     * staleness checks.
     */
    private fun reloadAfterTrim() {
        refreshEmojiPacks()
        memoryTrimmed = false
    }

    /**
     * Any earlier bubble is dismissed first, so only one is shown. The workspace stays locked
     * while the bubble is up and is unlocked in the dismiss callback. That callback then opens
     * CustomContentActivity on tab 1 in a cleared new task and backs out of this page.
     */
    private fun showEmojiBrowserSpotlight() {
        tutorialBubble?.dismissTutorial()

        val target = "emoji_browser"
        val item = feedAdapter.getItem(4)
        // The row at the item's adapter position; if it is not laid out, no bubble is shown.
        val childView = feedRecyclerView?.findViewHolderForAdapterPosition(feedAdapter.indexOf(item))?.itemView
        if (item != null && childView != null) {
            mLauncher.workspace.setLocked(true)

            tutorialBubble = mLauncher.createTutorialBubble(
                childView,
                target,
                mLauncher.getString(R.string.emoji_browser),
                mLauncher.getString(R.string.showcase_message_emoji_browser),
                object : TutorialBubble.OnTutorialDismissedListener() {
                    override fun onTutorialDismissed(bubble: TutorialBubble) {
                        Timber.d("showEmojiBrowserSpotlight: spotlight dismissed, %s", target)
                        mLauncher.workspace.setLocked(false)
                        mLauncher.startActivity(
                            Intent(mLauncher, CustomContentActivity::class.java)
                                .putExtra(TAB_DEST, 1)
                                .addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        or Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                        )
                        mLauncher.onBackPressed()
                    }
                }
            )
        }
    }

    /**
     * Does nothing if the button is already visible. Visibility is set in onAnimationStart, so the
     * button appears as its scale grows from 0 to 1.
     */
    private fun animateShowReturnToTop() {
        // a hide still running ends here (GONE), so the show below runs
        returnToTopHide?.cancel()
        if (returnToTopButton.visibility != View.VISIBLE) {
            val animatorSet = AnimatorSet().setDuration(300)
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(returnToTopButton, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(returnToTopButton, View.SCALE_Y, 1f)
            )
            animatorSet.addListener(object : AnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    returnToTopButton.visibility = View.VISIBLE
                }
            })

            animatorSet.start()
        }
    }

    /**
     * The accent comes from a fixed color resource, not from the theme. The theme only supplies
     * the pack index passed to the adapter.
     */
    private fun updateAccentColor() {
        Timber.d("updateViewsAccentColor: ")

        val accentColor = ContextCompat.getColor(mLauncher, R.color.md_blue_500)
        statusBarScrim.setBackgroundColor(accentColor)

        appBarLayout.setBackgroundColor(accentColor)
        toolbar.setBackgroundColor(accentColor)
        returnToTopButton.backgroundTintList = ColorStateList.valueOf(accentColor)

        feedAdapter.setPackIndex(ThemeUtils.getPackIndex(mLauncher))
    }

    /**
     * An open bubble takes the back press: it is dismissed and forgotten, and true is returned.
     * Otherwise the base class handles it.
     */
    override fun onBackPressed(): Boolean {
        tutorialBubble?.let {
            it.dismissTutorial()
            tutorialBubble = null
            return true
        }

        return super.onBackPressed()
    }

    /**
     * The root view also gets the alpha, so the whole inflated layout fades with the content.
     */
    override fun setContentAlpha(alpha: Float) {
        super.setContentAlpha(alpha)
        rootView.alpha = alpha
    }

    /**
     * The flag is set in finally, so it is set even if the GC request throws. The next onShow then
     * uses reloadAfterTrim instead of the staleness checks.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.d("onTrimMemory: ")

        try {
            System.gc()
        } catch (ignored: Exception) {
        } finally {
            memoryTrimmed = true
        }
    }

    /**
     * The bubble is dismissed only if it is showing. The reference is kept, so onBackPressed can
     * still dismiss it later.
     */
    override fun onHide() {
        super.onHide()

        feedAdapter.onPause()
        tracker.onHide()

        tutorialBubble?.let {
            if (it.isShowing) {
                it.dismissTutorial()
            }
        }
    }

    /**
     * The first matching branch wins, so an unloaded feed comes before a trim. For example, after
     * a trim with the feed already loaded, only the emoji packs are fetched, even if the other
     * three sources are stale. If there is no ad view, its load time reads as 0, so the age check
     * passes, but the safe call then requests nothing.
     */
    override fun onShow(animate: Boolean) {
        super.onShow(animate)

        // show states
        when {
            !feedLoaded -> loadFeedList()
            memoryTrimmed -> reloadAfterTrim()
            else -> {
                postIfStale("cc.last_emoji_refresh") { refreshEmojiPacks() }
                postIfStale("cc.last_app_cpas_refresh") { refreshAppCpas() }
                postIfStale("cc.last_games_refresh") { refreshGames() }
                postIfStale("cc.last_overflow_refresh") { refreshOverflow() }
            }
        }

        val now = System.currentTimeMillis()
        if (now - (nativeAdView?.adLoadedAt ?: 0L) >= TimeUnit.MINUTES.toMillis(10)) {
            nativeAdView?.makeRequest(mLauncher)
        }

        feedAdapter.onResume()
        tracker.onShow(animate)

        // The bubble is only considered when the page is shown without animation. It waits for the
        // recycler's next layout so that the row at position 4 has a view holder to point at.
        if (!animate
            && TutorialBubbleManager.shouldShowBubble(mLauncher, "emoji_browser")
        ) {
            ViewUtils.runAfterLayout(feedRecyclerView!!) { showEmojiBrowserSpotlight() }
        }

        // The flag defaults to true and is saved as false, so this runs only on the very first
        // show. It schedules the next user rating for one minute later.
        if (prefs.getBoolean("cc.first_show", true)) {
            prefs.putBoolean("cc.first_show", false)

            prefs.putLong(
                "launcher.next_user_rating",
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1)
            )
        }
    }

    /**
     * The status bar scrim gets the top inset as its height, and the portrait nav bar scrim gets
     * the bottom inset. The left and right scrims get the side insets as their widths. Any view
     * missing from the layout is skipped.
     */
    override fun setInsets(insets: Rect) {
        findViewById<View>(R.id.status_bar_scrim)?.layoutParams?.height = insets.top
        findViewById<View>(R.id.nav_bar_scrim_port)?.layoutParams?.height = insets.bottom
        findViewById<View>(R.id.nav_bar_scrim_left)?.layoutParams?.width = insets.left
        findViewById<View>(R.id.nav_bar_scrim_right)?.layoutParams?.width = insets.right
    }

    companion object {

        /**
         * The intent extra that names the tab CustomContentActivity opens on. It is used when the
         * tutorial bubble is dismissed.
         */
        private const val TAB_DEST = "tab_dest"
    }
}
