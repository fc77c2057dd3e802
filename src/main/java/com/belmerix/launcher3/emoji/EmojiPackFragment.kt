/*
 * Shows the icons of one emoji pack in a grid, with native ads mixed in when an ad unit id is
 * given. newInstance stores the pack and ad id in the arguments. onCreate reads them back and
 * builds the icon adapter, wrapped in an ads adapter when ads apply. onViewCreated binds whichever
 * adapter exists and sizes and insets grid cells by ad position. Icon clicks come back through
 * onEmojiClick, become an Emoji and go up through dispatchEmojiClick.
 */
package com.belmerix.launcher3.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseFeedAdapter
import app.core.BundleBuilder
import app.core.DimensUtil
import app.core.Emoji
import app.core.EmojiClickListener
import app.core.EmojiIconItem
import app.core.EmojiImageLoader
import app.core.EmojiInsetsDecoration
import app.core.EmojiViewHolder
import app.core.FeedItem
import com.bumptech.glide.Glide
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings

internal class EmojiPackFragment : EmojiFragment(), EmojiClickListener<FeedItem> {
    private var emojiAdapter : EmojiPackAdapter? = null
    private var adsAdapter : MaxRecyclerAdapter? = null
    /**
     * Kept so onEmojiClick can read the pack's type and name.
     */
    private var emojiPack : EmojiPack? = null

    companion object {
        fun newInstance(emojiPack : EmojiPack, nativeAdUnitId : String) : Fragment =
            EmojiPackFragment().apply {
                arguments = BundleBuilder()
                    .putParcelable("emoji_pack", emojiPack)
                    .putString("native_ad_id", nativeAdUnitId)
                    .build()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments ?: return
        // Missing arguments or pack leave both adapters null, so the list gets no adapter.
        val pack = bundle.getParcelable<EmojiPack>("emoji_pack") ?: return
        val adapter = EmojiPackAdapter(requireActivity(), pack, this)
        val adId = arguments?.getString("native_ad_id")
        // Native ads are only placed when an ad unit id was given
        if (adId != null && adId.isNotEmpty()) {
            val binder = MaxNativeAdViewBindings.Banner().build()
            adsAdapter = MaxRecyclerAdapterLazy(
                { requireActivity() },
                { adapter },
                { adId },
                { pack.name },
                binder
            ) {
                addFixedPosition(0)
                // One ad at the top, then one every seven rows of icons plus one; with spanCount 4
                // the interval is 29.
                setRepeatingInterval(7 * spanCount + 1)
                setMaxPreloadedAdCount(2)
                setMaxAdCount(12)
            }.value
        }
        emojiAdapter = adapter
        emojiPack = pack
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ads adapter, made in onCreate, is released with the fragment: a view made anew
        // binds it again.
        adsAdapter?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When ads apply, the ads adapter, which wraps the icon adapter, is bound and starts
        // loading its ads; otherwise the icon adapter is bound.
        binding.adapter = adsAdapter?.also { it.loadAds() } ?: emojiAdapter

        (binding.recyclerView.layoutManager as GridLayoutManager?)?.let {
            // Ads take a whole row of the grid
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val ads = adsAdapter?.adPlacer
                    // Positions here count ad slots too, so the placer decides which cells are
                    // ads.
                    return if (ads != null && ads.isAdPosition(position)) spanCount else 1
                }
            }
        }

        binding.recyclerView.addItemDecoration(object : EmojiInsetsDecoration(
            DimensUtil.dp(8),
            DimensUtil.dp(4)
        ) {
            // The decoration applies its insets only at ad positions.
            override fun applyInsets(position: Int): Boolean {
                val adPlacer = adsAdapter?.adPlacer
                return adPlacer != null && adPlacer.isAdPosition(position)
            }
        })
    }

    override fun onEmojiClick(view: View, item: FeedItem, position: Int) {
        val pack = emojiPack
        // Items of other kinds, or a click before the pack is set, are ignored.
        if (item is EmojiIconItem && pack != null) {
            // The emoji takes the pack's type and name, with the clicked icon as its icon name.
            val emoji = Emoji(pack.type)
            // A pack with no name gives an empty pack name.
            emoji.packName = pack.name.orEmpty()
            emoji.iconName = item.icon
            dispatchEmojiClick(view, emoji)
        }
    }

    class EmojiPackAdapter(private val context: Context,
                           private val emojiPack: EmojiPack,
                           listener: EmojiClickListener<FeedItem>?)
        : BaseFeedAdapter<FeedItem>(context, Glide.with(context), listener) {

        init {
            // One EmojiIconItem per icon, in the pack's order.
            items = emojiPack.icons.map { EmojiIconItem(it) }
        }

        override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewType: Int
        ) : RecyclerView.ViewHolder = when (viewType) {
            // The view type is the item's own type, and only 1 is handled; any other type throws.
            1 -> EmojiViewHolder.createViewHolder(layoutInflater, viewGroup)
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }

        override fun getItemViewType(position: Int) : Int = getItem(position).type

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: FeedItem, position: Int) {
            when (holder) {
                is EmojiViewHolder -> {
                    // The cast holds because init fills items only with EmojiIconItem.
                    val image = EmojiImageLoader.resolveIcon(context, emojiPack, (item as EmojiIconItem).icon)
                    holder.bind(imageLoader, image)
                }
            }
        }
    }
}
