/*
 * Shows a promo card in the feed in one of three looks, chosen by an integer type. `bindPromo`
 * styles the button, image and card stroke for that type. It also sets a click handler that passes
 * the same type to `openDestination`. That method opens `CustomContentActivity` with a `tab_dest`
 * extra, either directly or through `ActivityOpenAdActivity.start`. Afterwards, if the holder's
 * context is the launcher, it goes back.
 */
package app.core

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.launcher3.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.launcher3.EmojiHubLauncher
import com.belmerix.launcher3.custom.CustomContentActivity

class PromoViewHolder(itemView: View) : FeedAdapter.RecyclableHolder(itemView) {
    /**
     * Taken from the item view, so it is whatever context inflated the row. The launcher check at
     * the end depends on it.
     */
    private val context = itemView.context
    private val promoImage: ImageView = itemView.findViewById(R.id.promo_image_view)
    private val actionButton: MaterialButton = itemView.findViewById(R.id.material_button)
    private val cardView: MaterialCardView = itemView.findViewById(R.id.card_view)
    private val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)

    /**
     * Nothing is released here. Each bind simply overwrites the styling and the click listener.
     */
    override fun recycle() {
    }

    /**
     * Types outside 1..3 change no views, so a recycled holder keeps its previous look. A tap
     * still sets a listener, but that listener opens nothing.
     */
    fun bindPromo(type: Int) {
        when (type) {
            1 -> {
                actionButton.setText(R.string.try_it_out_promo)
                actionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.emoji_maker_card))
                promoImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.emoji_maker_promo))
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.emoji_maker_card))
            }
            2 -> {
                actionButton.setText(R.string.meme_maker_summary)
                actionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.meme_maker_card))
                promoImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.meme_maker_promo))
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.meme_maker_card))
            }
            3 -> {
                actionButton.setText(R.string.browser_promo_text)
                actionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.emoji_packs_card))
                promoImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.emoji_packs_promo))
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.emoji_packs_card))
            }
        }

        // Setting a new listener replaces the one from any earlier bind, so a tap always uses the
        // latest type.
        constraintLayout.setOnClickListener {
            openDestination(type)
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK clears the target's task before starting it. NEW_TASK also lets a
     * non-activity context start it.
     */
    private fun openDestination(type: Int) {
        when (type) {
            1 -> {
                // Type 1 opens `tab_dest` 5 through `ActivityOpenAdActivity.start`, with a null
                // argument, a label string and a bitmap decoded on each tap.
                ActivityOpenAdActivity.start(
                    context,
                    Intent(context, CustomContentActivity::class.java)
                        .putExtra("tab_dest", 5)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
                    null,
                    context.getString(R.string.browser_promo_text),
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_emoji_store
                    )
                )
            }
            // Type 2 starts the activity directly with `tab_dest` 4, without going through
            // `ActivityOpenAdActivity`.
            2 -> {
                context.startActivity(
                    Intent(context, CustomContentActivity::class.java)
                        .putExtra("tab_dest", 4)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            3 -> {
                ActivityOpenAdActivity.start(
                    context,
                    Intent(context, CustomContentActivity::class.java)
                        .putExtra("tab_dest", 1)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
                    null,
                    context.getString(R.string.browser_promo_text),
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_emoji_store
                    )
                )
            }
        }
        // Runs after the launch call for every type, including unknown ones.
        if (context is EmojiHubLauncher) {
            context.onBackPressed()
        }
    }

    companion object
}
