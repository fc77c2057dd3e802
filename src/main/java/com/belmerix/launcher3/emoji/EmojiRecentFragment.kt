/*
 * Shows recently used emojis in a grid with native ad banners mixed in. The view model's emoji
 * list becomes EmojiAdapter items, and each new list asks the ad wrapper to load ads again. The
 * RecyclerView binds the ad wrapper, not the emoji adapter, so span sizes and insets ask the
 * wrapper's placer whether a position holds an ad. A long press deletes the emoji after
 * confirmation.
 */
package com.belmerix.launcher3.emoji

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.common_library.helpers.SaveImageHelper
import dagger.hilt.android.AndroidEntryPoint
import app.core.DialogHelper
import app.core.DimensUtil
import app.core.EmojiAdapter
import app.core.ItemClickListener
import app.core.EmojiFragmentHost
import app.core.EmojiImageLoader
import app.core.EmojiInsetsDecoration
import app.core.EmojiItem
import app.core.FeedItem
import timber.log.Timber
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class EmojiRecentFragment : Hilt_EmojiRecentFragment(), ItemClickListener, EmojiFragmentHost {

    companion object {
        fun newInstance(): Fragment = EmojiRecentFragment()
    }

    @Inject
    lateinit var saveImageHelper: SaveImageHelper

    private val viewModel by viewModels<EmojiRecentViewModel>()

    /**
     * Lazy, so requireActivity runs only on first use, after the fragment is attached. The empty
     * view is toggled only in onChanged, which receives whole-dataset notifications, not range
     * inserts or removals.
     */
    private val adapter by lazy {
        EmojiAdapter(requireActivity(), this, this).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    view?.findViewById<View>(R.id.empty)?.visibility =
                        if (itemCount == 0) View.VISIBLE else View.GONE
                }
            })
        }
    }

    /**
     * The ad wrapper wraps the emoji adapter. With spanCount 4, the interval is 4 * 7 + 1 = 29, so
     * 28 emoji cells fill seven rows before the next ad. The first ad sits at fixed position 0.
     */
    private val adAdapterLazy = MaxRecyclerAdapterLazy(
        contextProvider = ::requireActivity,
        adapterProvider = { adapter },
        unitIdProvider = { getString(R.string.native_banner_emoji_browser) },
        rctProvider = { "recent_emoji" },
        bindings = MaxNativeAdViewBindings.Banner().build(),
        configBuilder = {
            addFixedPosition(0)
            // one ad after every seven full rows
            setRepeatingInterval(spanCount * 7 + 1)
            setMaxPreloadedAdCount(2)
            setMaxAdCount(12)
        }
    )

    /**
     * Reading this creates the wrapper, which is why onDestroy checks isInitialized first.
     */
    private val adAdapter get() = adAdapterLazy.value


    override fun onItemClick(view: View, item: FeedItem, position: Int) {
        if (item is EmojiItem) {
            dispatchEmojiClick(view, item.emoji)
        }
    }

    override fun onItemLongClick(view: View, item: FeedItem, position: Int): Boolean {
        if (item is EmojiItem) {
            DialogHelper.confirm(requireActivity(), null, "Delete recently used emoji?") { _, _ ->
                runCatching {
                    val uri = EmojiImageLoader.getUri(requireActivity(),item.emoji)
                    uri?.path?.let { path ->
                        if (path.isNotEmpty() && File(path).let { it.exists() && it.delete() }) {
                            Timber.d("onItemLongClick: file deleted")
                        }
                    }
                }
                viewModel.delete(item.emoji)
            }.show()
        }
        // Returns true even for non-emoji items, so every long press is consumed.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad resources are released with the fragment, whose adapter a view made anew binds again.
        if (adAdapterLazy.isInitialized()) adAdapter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ads start loading before the wrapper is bound. Each new emoji list asks for them again
        // below.
        adAdapter.loadAds()

        binding.adapter = adAdapter

        // ads take the full row width
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // An ad at position 0 with spanCount 4 takes all four columns, and the emoji that
                // follows starts the next row.
                override fun getSpanSize(position: Int): Int {
                    // Ad positions span all spanCount columns. Emoji cells take one column.
                    return if (adAdapter.adPlacer.isAdPosition(position)) {
                        spanCount
                    } else {
                        1
                    }
                }
            }

        binding.recyclerView.addItemDecoration(
            object : EmojiInsetsDecoration(
                horizontal = DimensUtil.dp(8),
                vertical = DimensUtil.dp(4)
            ) {
                // Insets from this decoration apply only where the placer reports an ad.
                override fun applyInsets(position: Int): Boolean {
                    return adAdapter.adPlacer.isAdPosition(position)
                }
            }
        )


        viewModel.emojis.observe(viewLifecycleOwner) {
            adapter.items = it.map { emoji ->
                EmojiItem(1, emoji)
            }
            adAdapter.loadAds()
        }

        // Runs after the observer is registered, so the first list loaded is delivered to it.
        viewModel.loadEmojis()
    }

}
