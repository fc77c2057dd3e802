package app.core

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.gamepix.GamePixGame
import com.bumptech.glide.Glide

/** The games card: a tile per game (thumbnail and title); a tap starts the game through the host. */
class GamesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.feed_title)
    private val tiles: LinearLayout = itemView.findViewById(R.id.feed_tiles)

    fun bind(host: FeedHost, games: List<GamePixGame>, packIndex: Int) {
        title.setTextColor(ThemeUtils.getPackAccent(itemView.context, packIndex))
        tiles.removeAllViews()
        for (game in games) {
            tiles.addTile(game.title, game.thumbnailUrl) { host.onGameClick(game) }
        }
    }
}

/** Adds a tile (image and name) that runs [onClick] when tapped. */
internal fun LinearLayout.addTile(name: String?, image: String?, onClick: () -> Unit) {
    val tile = LayoutInflater.from(context).inflate(R.layout.cc_item_tile, this, false)
    tile.findViewById<TextView>(R.id.tile_title).text = name
    Glide.with(tile).load(image).into(tile.findViewById<ImageView>(R.id.tile_image))
    tile.setOnClickListener { onClick() }
    addView(tile)
}
