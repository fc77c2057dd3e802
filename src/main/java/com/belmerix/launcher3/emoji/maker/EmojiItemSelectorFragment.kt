/*
 * Shows a four-column grid of emoji part drawables with a full-width native ad as the first cell.
 * The drawables come from a typed-array resource chosen by a type string. onCreate works out the
 * type from saved state or arguments and builds the adapter once, and onViewCreated attaches that
 * adapter to the RecyclerView with GridSpanLookup. Each tap goes through applyItem, which maps the
 * type to a TunerCallbacks call on the parent fragment. The type is stored under "makerItemType"
 * both in the newInstance arguments and in saved state, so it survives recreation.
 */
package com.belmerix.launcher3.emoji.maker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.bumptech.glide.Glide
import app.core.BaseFeedAdapter
import app.core.EmojiClickListener
import app.core.FeedItem
import app.core.NativeAdFeedItem
import app.core.NativeAdViewHolder
import app.core.ResourceFeedItem
import app.core.ScreenHost
import app.core.TunerCallbacks

/**
 * Grid of emoji parts of one type (mouth, eye or face). Each tap is forwarded to the parent
 * fragment's TunerCallbacks.
 */
class EmojiItemSelectorFragment : Fragment() {

    /**
     * Null only when there is neither a saved bundle nor arguments; applyItem then ignores every
     * tap.
     */
    private var itemType: String? = null

    private lateinit var adapter: ItemAdapter
    private lateinit var emojiMakerController: TunerCallbacks

    private val eye9Id = R.drawable.maker_eye_9
    private val eye13Id = R.drawable.maker_eye_13

    /**
     * Flips on every eye tap, so taps alternate between the left eye and the right eye. It starts
     * true and is not saved, so a recreated fragment starts again with the left eye.
     */
    private var eyeToggle: Boolean = true

    /**
     * Unknown type strings fall back to the mouth array.
     */
    private fun arrayForType(type: String): Int = when (type) {
        "maker_mouth" -> R.array.emoji_maker_mouth
        "maker_eye" -> R.array.emoji_maker_eye
        "maker_face" -> R.array.emoji_maker_face
        else -> R.array.emoji_maker_mouth
    }

    /**
     * Only ResourceFeedItem taps act, so taps on the ad cell are ignored. Eye trace: the first tap
     * sets the left eye and clears eyeToggle, the second sets the right eye and its flip flag, and
     * the third goes back to the left eye.
     */
    private fun applyItem(item: FeedItem) {
        itemType?.let {
            if (item is ResourceFeedItem) {
                when (it) {
                    "maker_eye" -> {
                        if (eyeToggle) {
                            emojiMakerController.onLeftEyeResChanged(item.resourceId)
                        } else {
                            emojiMakerController.onRightEyeResChanged(item.resourceId)
                            // Eyes 9 and 13 keep the right eye unmirrored. Every other eye is mirrored.
                            when (item.resourceId) {
                                eye9Id -> emojiMakerController.onRightEyeFlippedChanged(false)
                                eye13Id -> emojiMakerController.onRightEyeFlippedChanged(false)
                                else -> emojiMakerController.onRightEyeFlippedChanged(true)
                            }
                        }
                        eyeToggle = !eyeToggle
                    }
                    "maker_face" -> emojiMakerController.onFaceResChanged(item.resourceId)
                    "maker_mouth" -> emojiMakerController.onMouthResChanged(item.resourceId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getString with a default returns the default when the key is absent, so any saved
        // bundle wins. Arguments are read only when there is no saved bundle.
        itemType = savedInstanceState?.getString("makerItemType", "maker_mouth")
                ?: arguments?.getString("makerItemType", "maker_mouth")

        // Each array entry becomes a ResourceFeedItem, and an entry that is not a resource yields
        // id 0. The TypedArray is recycled only after all ids have been read.
        val array = resources.obtainTypedArray(arrayForType(itemType ?: "maker_mouth"))
        val items = (0 until array.length()).map {
            ResourceFeedItem(array.getResourceId(it, 0))
        }
        // The adapter is built once per fragment instance, so it and its ad item outlive view
        // recreation. requireActivity supplies the context that createAdItem casts to ScreenHost
        // and Activity.
        adapter = ItemAdapter(requireActivity(), items.toTypedArray()) { _, item, _ -> applyItem(item) }
        array.recycle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent fragment must implement TunerCallbacks, or this cast throws
        // ClassCastException. It is assigned before any tap can reach applyItem.
        emojiMakerController = parentFragment as TunerCallbacks
        return inflater.inflate(R.layout.fragment_emoji_item_selector, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the type across recreation; onCreate reads this value before it looks at the
        // arguments.
        outState.putString("makerItemType", itemType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recycler: RecyclerView = view.findViewById(R.id.item_list)
        // Four columns, and GridSpanLookup widens position 0, the ad cell, to all four.
        recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        val layoutManager = (recycler.layoutManager as? GridLayoutManager)
        layoutManager?.apply {
            spanSizeLookup = GridSpanLookup(this)
        }
        recycler.adapter = adapter
    }

    companion object {
        fun newInstance(type: String) = EmojiItemSelectorFragment().apply {
            arguments = bundleOf("makerItemType" to type)
        }
    }

    class ItemAdapter(
            private val context: Context,
            itemArray: Array<FeedItem>,
            listener: EmojiClickListener<FeedItem>
    ) : BaseFeedAdapter<FeedItem>(context, Glide.with(context), listener) {

        private val items = mutableListOf<FeedItem>()

        /**
         * The ad item is added first, so position 0 is the ad and the emoji items start at
         * position 1.
         */
        init {
            items.add(createAdItem())
            items.addAll(itemArray)
            setItems(items)
        }

        private fun createAdItem(): FeedItem {
            val adView = LifecycleAwareNativeAdView(context, null)
            adView.banner = true
            adView.adUnit = context.getString(R.string.native_banner_emoji_maker)
            adView.clickToken = context.getString(R.string.ad_native_clicked_adjust_id)
            adView.impressionToken = context.getString(R.string.ad_native_impression_adjust_id)
            // The host activity must be a ScreenHost, or this cast throws.
            adView.screen = (context as ScreenHost).screenName

            return NativeAdFeedItem(context as Activity, adView, true)
        }

        override fun getItemCount(): Int = items.size

        /**
         * The item's own type is the view type that onCreateViewHolder switches on.
         */
        override fun getItemViewType(position: Int): Int = items[position].type

        /**
         * The casts assume each item's type matches its class: an ImageHolder must get a
         * ResourceFeedItem and a NativeAdViewHolder a NativeAdFeedItem, or a ClassCastException is
         * thrown. The ad loads on a bind only while it is not yet loaded.
         */
        override fun bindItem(holder: RecyclerView.ViewHolder, item: FeedItem, position: Int) {
            when (holder) {
                is ImageHolder -> { holder.image.setImageResource((item as ResourceFeedItem).resourceId) }
                is NativeAdViewHolder -> {
                    (item as NativeAdFeedItem).also {
                        holder.bind(it)
                        if (!it.isLoaded) {
                            it.load()
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Any view type other than 1 or 52 throws.
                1 -> ImageHolder(layoutInflater.inflate(R.layout.item_emoji_maker, viewGroup, false))
                52 -> NativeAdViewHolder(layoutInflater.inflate(R.layout.holder_native, viewGroup, false))
                else -> throw IllegalArgumentException("Unrecognized View Type")
            }
        }

        class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.findViewById(R.id.image)
        }
    }
}
