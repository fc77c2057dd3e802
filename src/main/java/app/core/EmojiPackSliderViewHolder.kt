/*
 * Holds the store's pack slider inside a list row. The holder owns one PackAdapter, attached to
 * the SliderView once at construction. bindPacks swaps that adapter's list and notifies it. Each
 * page shows a pack's name and its image loaded by Glide. A tap opens CustomContentActivity with
 * the pack id in the Intent data.
 */
package app.core

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.custom.CustomContentActivity
import com.bumptech.glide.Glide
import com.smarteist.autoimageslider.SliderView
import com.smarteist.autoimageslider.SliderViewAdapter

/** The emoji-pack slider: a page per pack (its image and name); a tap opens the pack in the store tab. */
class EmojiPackSliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val sliderView: SliderView = itemView.findViewById(R.id.slider_view)
    /**
     * One adapter per holder, so rebinding a recycled row reuses it instead of attaching a new
     * one.
     */
    private val adapter = PackAdapter()

    init {
        sliderView.setSliderAdapter(adapter)
    }

    fun bindPacks(packs: List<EmojiStorePack>) {
        adapter.packs = packs
        // The whole list is replaced, so every page is rebound.
        adapter.notifyDataSetChanged()
    }

    private class PackAdapter : SliderViewAdapter<PackAdapter.PageHolder>() {
        var packs: List<EmojiStorePack> = emptyList()

        override fun getCount() = packs.size

        override fun onCreateViewHolder(parent: ViewGroup) =
            PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.cc_item_tile, parent, false))

        override fun onBindViewHolder(viewHolder: PageHolder, position: Int) {
            val pack = packs[position]
            val view = viewHolder.itemView
            // Pages are recycled, so the title, image and click listener are all set again on each
            // bind.
            view.findViewById<TextView>(R.id.tile_title).text = pack.name
            // Glide.with(view) ties the load to the view, so the request is cleared along with the
            // view.
            Glide.with(view).load(pack.image).into(view.findViewById<ImageView>(R.id.tile_image))
            view.setOnClickListener {
                view.context.startActivity(
                    Intent(view.context, CustomContentActivity::class.java)
                        .setData(Uri.parse("/" + Uri.encode(pack.id)))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        class PageHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView)
    }
}
