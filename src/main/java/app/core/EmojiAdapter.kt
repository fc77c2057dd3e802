/*
 * Shows a list of EmojiItems as EmojiViewHolder rows, each with the image that EmojiImageLoader
 * resolves for its emoji's type. It passes a null listener to BaseFeedAdapter, so the base leaves
 * alone the click and long-press handlers bound here.
 */
package app.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The emoji of a list of EmojiItems; taps and long presses go to the listener. */
class EmojiAdapter(
    private val activity: Activity,
    private val listener: ItemClickListener,
    host: EmojiFragmentHost
) : BaseFeedAdapter<FeedItem>(activity, Glide.with(activity), null) {

    /**
     * The view type is the item's type, but onCreateViewHolder ignores it. Every row is an
     * EmojiViewHolder, so every item must be an EmojiItem or the casts below throw.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EmojiViewHolder.createViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: FeedItem, position: Int) {
        (holder as EmojiViewHolder).bind(imageLoader, EmojiImageLoader.getEmojiImage(activity, (item as EmojiItem).emoji))
        holder.itemView.setOnClickListener { listener.onItemClick(it, item, position) }
        // The listener's Boolean result tells the view whether the long press was consumed.
        holder.itemView.setOnLongClickListener { listener.onItemLongClick(it, item, position) }
    }
}
