package app.core

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.spoco.model.SponsoredContentArticle

/** A sponsored article: its headline; a tap opens it through the host. */
class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(host: FeedHost, article: SponsoredContentArticle) {
        (itemView as TextView).text = article.headline
        itemView.setOnClickListener { host.onSponsoredContentClick(article) }
    }
}
