/*
 * Drives the emoji-maker card in a list. The constructor finds the button and the face and builds
 * the sway animator. bindPackIndex tints the button per pack. The adapter must call onAttach and
 * onDetach as the card enters and leaves the screen, so the endless animation runs only while it
 * is visible.
 */
package app.core

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.custom.CustomContentActivity
import com.google.android.material.button.MaterialButton

/** The emoji-maker card: its face sways while the card is on screen; a tap opens the maker tab. */
class EmojiMakerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val button: MaterialButton = itemView.findViewById(R.id.maker_button)
    /**
     * Rotates the face from -8 to 8 degrees in 700 ms and back the same way, forever: one full
     * sway takes 1.4 s.
     */
    private val sway = ObjectAnimator.ofFloat(itemView.findViewById<ImageView>(R.id.maker_face), View.ROTATION, -8f, 8f).apply {
        duration = 700
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    init {
        button.setOnClickListener {
            val context = itemView.context
            // The tab_dest extra of 5 goes to CustomContentActivity. CLEAR_TASK only works
            // together with NEW_TASK, and the pair clears the target task before the activity
            // starts.
            context.startActivity(
                Intent(context, CustomContentActivity::class.java)
                    .putExtra("tab_dest", 5)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    fun bindPackIndex(packIndex: Int) {
        button.setBackgroundColor(ThemeUtils.getPackAccent(itemView.context, packIndex))
    }

    /**
     * Because repeatCount is INFINITE, a missed onDetach leaves the animator running after the
     * card is gone.
     */
    fun onAttach() = sway.start()

    fun onDetach() = sway.cancel()
}
