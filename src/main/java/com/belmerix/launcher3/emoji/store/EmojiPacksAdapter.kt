/*
 * Builds a sectioned grid of emoji store packs for a RecyclerView. setItems turns the packs into
 * one flat list of section headers and pack rows, and every other method reads that list by
 * position. createSpanSizeLookup lets a header fill the full grid width while each pack takes one
 * column. Each pack row is drawn according to its download state. notifyPackChanged and
 * updatePackProgress find a pack by id and refresh only that row.
 */
package com.belmerix.launcher3.emoji.store

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DownloadCounter
import app.core.PackClickListener
import app.core.EmojiStorePack
import app.core.EmojiPackFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.android.launcher3.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import java.util.Locale

/**
 * The two listeners are handed to each PackViewHolder on bind, so a rebind attaches fresh click
 * handlers for the pack now shown.
 */
class EmojiPacksAdapter(
    private val context: Context,
    private val clickListener: PackClickListener,
    private val buttonClickListener: ((MaterialCardView, EmojiStorePack) -> Unit)?
) :
    RecyclerView.Adapter<EmojiPacksAdapter.BaseViewHolder>() {

    /**
     * Holds the flat header-and-pack list; setItems rebuilds it, and getItemCount, getItemViewType
     * and bindItem all index into it.
     */
    private val items: MutableList<AdapterItem> = ArrayList()
    private val inflater = LayoutInflater.from(context)
    /**
     * One Glide RequestManager bound to the adapter's context, shared by every pack holder for
     * image loads.
     */
    private val imageLoader: RequestManager = Glide.with(context)

    companion object {
        private const val VIEW_TYPE_SECTION = 0
        private const val VIEW_TYPE_PACK = 1

        // Matched against EmojiStorePack.state in setItems and bind; a state outside these three
        // falls through every branch in bind, so the row keeps the visibility and text left from
        // its previous bind.
        private const val STATE_NOT_DOWNLOADED = 0
        private const val STATE_DOWNLOADING = 1
        private const val STATE_DOWNLOADED = 2
    }

   /**
    * A null or empty list still clears the old rows and notifies. Example: A (featured, state 0,
    * unlockCount 5, id 3), B (featured, state 0, unlockCount 5, id 1), C (featured, state 2) gives
    * Featured: B, A, since the unlockCount tie is broken by id, and More: C.
    */
   fun setItems(packs: List<EmojiStorePack>?) {
       items.clear()

       if (packs == null || packs.isEmpty()) {
           notifyDataSetChanged()
           return
       }

       // Packs are split in reverse order before sorting
       val (featured, more) = packs.asReversed().partition {
           // A featured pack that is already downloaded goes to the "more" section instead.
           it.isFeatured && it.state != STATE_DOWNLOADED
       }

       // A section's header is added only when that section has packs, so no empty heading is
       // shown.
       if (featured.isNotEmpty()) {
           val featuredSorted = featured.sortedWith(
               compareByDescending<EmojiStorePack> { it.unlockCount }.thenBy { it.id }
           )

           items.add(SectionAdapterItem(context.getString(R.string.emoji_store_section_featured)))
           for (pack in featuredSorted) {
               items.add(PackAdapterItem(pack))
           }
       }

       if (more.isNotEmpty()) {
           // The "more" section ignores unlockCount and orders only by ascending id.
           val moreSorted = more.sortedWith(compareBy<EmojiStorePack> { it.id })

           items.add(SectionAdapterItem(context.getString(R.string.emoji_store_section_more)))
           for (pack in moreSorted) {
               items.add(PackAdapterItem(pack))
           }
       }

       // The whole list was replaced, so a full refresh is used instead of per-item notifications.
       notifyDataSetChanged()
   }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Example with spanCount 3: a header returns 3 and fills a row, while each pack returns 1, so
     * three packs share a row.
     */
    fun createSpanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == VIEW_TYPE_PACK) 1 else spanCount
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_SECTION -> {
                val view = inflater.inflate(R.layout.item_emoji_store_section, viewGroup, false)
                SectionViewHolder(view)
            }

            VIEW_TYPE_PACK -> {
                val view = inflater.inflate(R.layout.item_emoji_store_pack, viewGroup, false)
                PackViewHolder(view)
            }

            else -> {
                // Only the view types set by the two AdapterItem subclasses can reach here.
                throw IllegalArgumentException("unrecognized view type, $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(holder: BaseViewHolder, position: Int) {
        if (holder is SectionViewHolder) {
            // This cast holds because the holder was created for items[position].viewType.
            val item = items[position] as SectionAdapterItem
            holder.setTitle(item.sectionName)

        } else if (holder is PackViewHolder) {
            val item = items[position] as PackAdapterItem
            holder.bind(context, clickListener, buttonClickListener, imageLoader, item.emojiPack)
        }
    }

    /**
     * Linear scan that matches by id rather than object identity, refreshing only the first match;
     * if no row has that id, nothing is notified.
     */
    fun notifyPackChanged(pack: EmojiStorePack) {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item is PackAdapterItem && item.emojiPack.id == pack.id) {
                notifyItemChanged(i)
                break
            }
        }
    }
    /**
     * Writes progress into the pack held in items, which may be a different object from the
     * argument, so that the rebind shows it through item.progress in the downloading branch.
     */
    fun updatePackProgress(pack: EmojiStorePack, progress: Int) {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item is PackAdapterItem && item.emojiPack.id == pack.id) {
                item.emojiPack.setProgress(progress)
                notifyItemChanged(i)
                break
            }
        }
    }

    fun getItem(position: Int): AdapterItem {
        return items[position]
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SectionViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title)

        fun setTitle(sectionName: String) {
            titleView.text = sectionName
        }
    }

    class PackViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val cardView: MaterialCardView = itemView.findViewById(R.id.card_view)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val buttonCard: MaterialCardView = itemView.findViewById(R.id.button_card)
        private val buttonIcon: ImageView = itemView.findViewById(R.id.button_icon)
        private val buttonText: TextView = itemView.findViewById(R.id.button_text)
        private val linearLayout: LinearLayout = itemView.findViewById(R.id.linear_layout)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        private val shimmerView: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container)

        fun bind(
            context: Context,
            packClickListener: PackClickListener?,
            buttonClickListener: ((MaterialCardView, EmojiStorePack) -> Unit)?,
            requestManager: RequestManager,
            item: EmojiStorePack
        ) {
            val strokeColor = EmojiPackFormatter.getColor(item, context)
            cardView.strokeColor = strokeColor

            requestManager.load(item.image)
                .into(image)
            
            image.contentDescription = EmojiPackFormatter.getDisplayName(item, Locale.getDefault())

            // Holders are recycled, so any shimmer from an earlier bind is cleared here; only the
            // ready-to-download case turns it back on.
            shimmerView.setShimmer(null)

            when (item.state) {
                STATE_NOT_DOWNLOADED -> {
                    linearLayout.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    buttonIcon.setImageResource(R.drawable.ic_video_ad_white_24dp)
                    buttonIcon.visibility = View.VISIBLE

                    // The stored count is compared with unlockCount: when they are equal the
                    // download label appears and shimmers; otherwise the counter shows, such as "2
                    // / 5".
                    val imageDownloaded = DownloadCounter.getCount(context, item.id)
                    // The test is exact equality, so a count above unlockCount still shows the
                    // counter text.
                    if (imageDownloaded == item.unlockCount) {
                        buttonIcon.visibility = View.GONE
                        buttonText.text = context.getString(R.string.download_button_label)
                        startShimmer()
                    } else {
                        buttonIcon.visibility = View.VISIBLE
                        buttonText.text = "$imageDownloaded / ${item.unlockCount}"
                    }

                    buttonCard.isEnabled = true
                    buttonCard.setOnClickListener {
                        buttonClickListener?.invoke(buttonCard, item)
                    }
                }

                STATE_DOWNLOADING -> {
                    linearLayout.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = item.progress
                    buttonCard.setOnClickListener(null)
                }

                STATE_DOWNLOADED -> {
                    linearLayout.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    buttonIcon.visibility = View.GONE
                    buttonText.text = context.resources.getString(R.string.added_loud)
                    buttonCard.isEnabled = false
                    buttonCard.setOnClickListener(null)
                }
            }

            // The button background uses the same colour as the card stroke.
            buttonCard.setCardBackgroundColor(ColorStateList.valueOf(strokeColor))

            itemView.setOnClickListener {
                // bindingAdapterPosition is read when the click happens, so it gives the row's
                // current position rather than its position at bind time.
                packClickListener?.onPackClick(image, item, bindingAdapterPosition)
            }
        }

        /**
         * The highlight sweeps at full alpha over a base alpha of 0.7, so the content dims
         * slightly and then brightens where the highlight passes.
         */
        private fun startShimmer() {
            val shimmerBuilder = com.facebook.shimmer.Shimmer.AlphaHighlightBuilder()
                .setHighlightAlpha(1f)
                .setBaseAlpha(.7f)
            shimmerView.setShimmer(shimmerBuilder.build())
            shimmerView.startShimmer()
        }
    }

    /**
     * The viewType is fixed by each subclass; getItemViewType returns it, and the casts in
     * bindItem depend on it.
     */
    abstract class AdapterItem(val viewType: Int)

    class SectionAdapterItem(val sectionName: String) : AdapterItem(VIEW_TYPE_SECTION)

    class PackAdapterItem(val emojiPack: EmojiStorePack) : AdapterItem(VIEW_TYPE_PACK)
}
