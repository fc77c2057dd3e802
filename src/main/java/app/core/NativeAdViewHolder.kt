/*
 * Puts a native ad item's own view into the holder's FrameLayout, moving it only when it sits
 * elsewhere.
 */
package app.core

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import common.ViewUtils

/** Shows a native ad slot's view. */
class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: NativeAdFeedItem) {
        // The item view must be a FrameLayout, or this cast throws.
        val container = itemView as FrameLayout
        // Rebinding the same ad leaves its view in place. Otherwise the container is cleared
        // before the ad view is added.
        if (item.adView.parent !== container) {
            container.removeAllViews()
            ViewUtils.prepare(item.adView)
            container.addView(item.adView)
        }
    }
}
