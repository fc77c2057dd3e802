/*
 * A grid cell whose whole view is a single ImageView, loaded through whichever Glide
 * RequestManager the caller passes in.
 */
package app.core

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.bumptech.glide.RequestManager

/** One emoji image of a grid. */
class EmojiViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image) {

    /**
     * Glide drops the recycled view's earlier request before this load, so a reused cell never
     * shows a stale image; a null uri goes to Glide as is.
     */
    fun bind(imageLoader: RequestManager, uri: Uri?) {
        imageLoader.load(uri).into(image)
    }

    companion object {
        /**
         * The holder_emoji layout's root must be an ImageView or the cast throws; attachToRoot is
         * false so RecyclerView adds the view itself.
         */
        @JvmStatic
        fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
            EmojiViewHolder(layoutInflater.inflate(R.layout.holder_emoji, parent, false) as ImageView)
    }
}
