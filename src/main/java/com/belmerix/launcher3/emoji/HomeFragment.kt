/*
 * Shows the launcher's home feed: a FeedAdapter is built in onCreate, attached to the RecyclerView
 * once the view exists, and then filled in by one coroutine that fetches emoji packs, CPA offers
 * and games off the main thread and pushes each into a fixed adapter position. A scroll listener
 * shows or hides a return-to-top button with scale animations, and returnToTopHide is the state
 * shared between the two so that a show can cancel a running hide. Back needs two presses within
 * 2.5 seconds to finish the activity. An open ad is loaded on each resume when enabled and
 * destroyed in onDestroy.
 */
package com.belmerix.launcher3.emoji

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.custom.feed.adapter.GameAdapterItem
import com.belmerix.launcher3.custom.feed.adapter.MarketAdapterItem
import com.belmerix.launcher3.custom.feed.adapter.SliderAdapterItem
import com.belmerix.launcher3.custom.view.SearchBarView
import com.belmerix.launcher3.games.GamesApi
import com.belmerix.launcher3.games.model.GamesModelResponse
import com.belmerix.launcher3.search.LauncherSearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.core.AnimatorListener
import app.core.AppProvider
import app.core.ConnectivityUtils
import app.core.EmojiStorePack
import app.core.FeedAdapter
import app.core.FeedItemController
import app.core.SpacingItemDecoration
import app.core.ThemeUtils
import timber.log.Timber

class HomeFragment : Fragment() {
    private var appBarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var searchBar: SearchBarView? = null
    private var feedRecyclerView: RecyclerView? = null
    private var returnToTopView: ImageView? = null

    /** The running hide animation of the return-to-top button; showing the button cancels it. */
    private var returnToTopHide: Animator? = null

    /**
     * True from a first Back press until exitRunnable runs 2500 ms later; a Back press while it is
     * true finishes the activity.
     */
    private var exitPending: Boolean = false
    /**
     * Bound to the main looper, so exitRunnable clears the flag on the same thread that runs the
     * Back callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val exitRunnable = Runnable { exitPending = false }
    /**
     * Set in onCreate, so it is non-null by the time onPause and onResume dereference it with !!.
     */
    private var feedAdapter: FeedAdapter? = null
    /**
     * Assigned in onCreate, before any view callback such as the search bar click can use it.
     */
    private lateinit var customContentController: FeedItemController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created first because the adapter takes it; the same instance later records the search
        // click.
        customContentController = FeedItemController(requireActivity())
        feedAdapter = FeedAdapter(requireActivity(), customContentController, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroy() {
        // Called before super.onDestroy, as the counterpart to the loadAd call in onResume.
        ActivityOpenAdActivity.destroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        feedAdapter!!.onPause()
    }

    override fun onResume() {
        super.onResume()

        feedAdapter!!.onResume()

        // The flag is read again on every resume, so a change to it takes effect the next time the
        // fragment resumes.
        if (LauncherServerValues.isActivityOpenAdEnabled(requireActivity())) {
            ActivityOpenAdActivity.loadAd(requireContext(), getString(R.string.native_activity_open_home))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception here is swallowed, so view setup goes on even if the status bar colour
        // cannot be set.
        try {
            requireActivity().window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.md_blue_500)
        }
        catch (e: Exception) {
        }

        // If the user presses Back from the home screen
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is tied to viewLifecycleOwner, so it is removed with the view. Example:
            // a press at 0 s shows the toast; a press at 1 s finishes the activity; a press at 3 s
            // instead shows the toast again, because the flag was cleared at 2.5 s.
            override fun handleOnBackPressed() {
                if (!exitPending) {
                    Toast.makeText(requireActivity(), R.string.toast_exit_confirmation, Toast.LENGTH_SHORT).show()
                    exitPending = true
                    handler.postDelayed(exitRunnable, 2500)
                }
                else {
                    requireActivity().finish()
                }
            }
        })

        appBarLayout = view.findViewById(R.id.app_bar)
        toolbar = view.findViewById(R.id.toolbar)
        searchBar = view.findViewById(R.id.search_bar)
        feedRecyclerView = view.findViewById(R.id.feed_recycler_view)
        returnToTopView = view.findViewById(R.id.return_to_top)

        // Besides scrolling to the top, expanding the app bar brings back a toolbar that collapsed
        // during the scroll.
        returnToTopView?.setOnClickListener {
            feedRecyclerView?.smoothScrollToPosition(0)
            appBarLayout?.setExpanded(true)
        }

        // This does nothing unless the button is visible and no hide is running, so a button the
        // layout shows starts out hidden.
        animateReturnToTopHide()

        // initFeedList attaches the adapter before loadFeedList starts updating its items.
        initSearchBar()
        initFeedList()
        loadFeedList()

        updateViewsAccentColor()
    }

    /**
     * Runs on the IO dispatcher; any Throwable gives an empty list, which loadFeedList treats as
     * nothing to show.
     */
    private suspend fun getAppCpas(): List<CpaOffer> = withContext(Dispatchers.IO) {
        return@withContext try {
            AppProvider.getInstance().cpaManager.getCpaOffers()
        }
        catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * When offline, it returns the cached packs without calling Firestore. When online, it reads
     * every document in the emoji-packs collection and skips those for which fromDocument returns
     * null. A null snapshot or document list, or any Throwable, including a failed cast of the
     * app, gives an empty list.
     */
    private suspend fun getEmojiPacks(): List<EmojiStorePack> = withContext(Dispatchers.IO) {
        return@withContext try {
            val launcherApp = AppProvider.getInstance() as HubLauncherApp

            if (!ConnectivityUtils.isOnline(requireContext())) {
                return@withContext launcherApp.emojiPackCache.getCachedEmojiPacks()
            }

            val snapshot = FirebaseFirestore.getInstance().collection("emoji-packs").get().await()

            snapshot?.documents?.let { documents ->
                val emojiPacks = mutableListOf<EmojiStorePack>()

                for (document in documents) {
                    EmojiStorePack.fromDocument(launcherApp, document)?.let { emojiPack ->
                        emojiPacks.add(emojiPack)
                    }
                }

                // The cache is written after every successful online read, even when it produced
                // no packs.
                launcherApp.emojiPackCache.cacheEmojiPacks(emojiPacks)
                emojiPacks
            } ?: emptyList()
        }
        catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Gives null on any failure, and loadFeedList then skips the games item.
     */
    private suspend fun getGamesModelResponse(): GamesModelResponse? = withContext(Dispatchers.IO) {
        return@withContext try {
            GamesApi.get(AppProvider.getInstance()).getModelResponse()
        }
        catch (e: Throwable) {
            null
        }
    }

    /**
     * Scales both axes to 0 over 300 ms and sets GONE when it ends. Storing the set in
     * returnToTopHide stops a second hide from starting while one runs and lets a show cancel it.
     */
    private fun animateReturnToTopHide() {
        returnToTopView?.let {
            if (it.visibility == View.VISIBLE && returnToTopHide == null) {
                with(AnimatorSet().setDuration(300)) {
                    playTogether(
                            ObjectAnimator.ofFloat(it, View.SCALE_X, 0f),
                            ObjectAnimator.ofFloat(it, View.SCALE_Y, 0f)
                    )
                    addListener(object : AnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Android calls onAnimationEnd after a cancel as well, so a cancelled
                            // hide also clears this field and leaves the button GONE.
                            returnToTopHide = null
                            returnToTopView?.visibility = View.GONE
                        }
                    })
                    returnToTopHide = this
                    start()
                }
            }
        }
    }

    private fun initFeedList() {
        Timber.d("initFeedList: ")

        feedRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            // The check keeps a single 8 dp spacing decoration if this runs again on the same
            // RecyclerView.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(SpacingItemDecoration(Utilities.pxFromDp(8f)))
            }
        }

        feedRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires on every scroll step; the guards in the show and hide methods
                // turn repeat calls into no-ops. Example: first visible position 3 shows the
                // button, and scrolling back to position 0 hides it.
                val layoutManager = feedRecyclerView?.layoutManager as? LinearLayoutManager

                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) {
                    animateReturnToTopShow()
                }
                else {
                    animateReturnToTopHide()
                }
            }
        })

        // The adapter is attached last, after the layout manager and the listener are in place.
        feedRecyclerView?.adapter = feedAdapter
    }

    private fun initSearchBar() {
        // Each tap records a "search" feed click and then opens the search activity with "custom".
        searchBar?.setOnClickListener {
            customContentController.trackFeedClick("search")
            LauncherSearchActivity.launch(requireActivity(), null, false, "custom")
        }
    }

    private fun loadFeedList() {
        Timber.d("loadFeedList: ")

        // The coroutine is cancelled when the view is destroyed, and it resumes on the main
        // thread, so adapter updates run on the UI thread. The three fetches run one after
        // another, so a slow step delays the ones after it.
        viewLifecycleOwner.lifecycleScope.launch {
            // Fetch emoji packs and display in feed if applicable
            val emojiPacks = getEmojiPacks()

            if (emojiPacks.isNotEmpty()) {
                // Each content type goes to a fixed position (1 for the slider, 7 for the market,
                // 6 for games). If the item at that position is not the expected type, the update
                // is skipped without notice.
                feedAdapter?.let { adapter ->
                    (adapter.getItem(1) as? SliderAdapterItem)?.let {
                        it.setEmojiPacks(emojiPacks)
                        adapter.notifyItemChanged(adapter.indexOf(it))
                    }
                }
            }

            // Fetch CPA offers and display in feed if applicable
            val cpaOffers = getAppCpas()

            if (cpaOffers.isNotEmpty()) {
                feedAdapter?.let { adapter ->
                    (adapter.getItem(7) as? MarketAdapterItem)?.let {
                        it.setCpaOffers(cpaOffers)
                        adapter.notifyItemChanged(adapter.indexOf(it))
                    }
                }
            }

            // Fetch games and display in feed if applicable
            getGamesModelResponse()?.let {
                // A games list that is null or empty leaves the games item untouched.
                if (!it.games.isNullOrEmpty()) {
                    feedAdapter?.let { adapter ->
                        (adapter.getItem(6) as? GameAdapterItem)?.let { item ->
                            item.setGameItems(it.games)
                            adapter.notifyItemChanged(adapter.indexOf(item))
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling the running hide makes it end with the button GONE, so the visibility check below
     * passes and the button grows back. The set scales both axes to 1 over 300 ms and makes the
     * view VISIBLE as it starts; a button that is already visible is left alone.
     */
    private fun animateReturnToTopShow() {
        // a hide still running ends here (GONE), so the show below runs
        returnToTopHide?.cancel()
        val view = returnToTopView
        if (view == null || view.visibility != View.VISIBLE) {
            with(AnimatorSet().setDuration(300)) {
                playTogether(
                        ObjectAnimator.ofFloat(returnToTopView, View.SCALE_X, 1f),
                        ObjectAnimator.ofFloat(returnToTopView, View.SCALE_Y, 1f)
                )
                addListener(object : AnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        returnToTopView?.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }

    /**
     * Applies the same md_blue_500 colour set on the status bar to the app bar, the toolbar and
     * the button tint, then passes the theme's pack index to the adapter.
     */
    private fun updateViewsAccentColor() {
        Timber.d("updateViewsAccentColor: ")

        val accentColor = ContextCompat.getColor(requireContext(), R.color.md_blue_500)

        appBarLayout?.setBackgroundColor(accentColor)
        toolbar?.setBackgroundColor(accentColor)
        returnToTopView?.backgroundTintList = ColorStateList.valueOf(accentColor)

        feedAdapter?.setPackIndex(ThemeUtils.getPackIndex(requireActivity()))
    }
}
