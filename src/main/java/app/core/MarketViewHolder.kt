package app.core

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.apps.cpa.model.CpaOffer

/** The app offers card: a tile per offer (icon and name); a tap opens the offer through the host. */
class MarketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.feed_title)
    private val tiles: LinearLayout = itemView.findViewById(R.id.feed_tiles)

    fun bind(host: FeedHost, cpaOffers: List<CpaOffer>, packIndex: Int) {
        title.setTextColor(ThemeUtils.getPackAccent(itemView.context, packIndex))
        tiles.removeAllViews()
        for (offer in cpaOffers) {
            tiles.addTile(offer.name, offer.icon) { host.onCpaOfferClick(offer) }
        }
    }
}
