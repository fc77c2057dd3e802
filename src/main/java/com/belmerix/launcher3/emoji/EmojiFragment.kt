/*
 * Base for fragments that show emoji in a grid and pass clicks up to the host activity. onAttach
 * keeps the host as the click listener, and subclasses build an Emoji and hand it to
 * dispatchEmojiClick.
 */
package com.belmerix.launcher3.emoji

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.launcher3.R
import com.belmerix.common_library.databinding.ViewDataBoundFragment
import com.android.launcher3.databinding.FragmentEmojiListBinding
import com.belmerix.launcher3.custom.CustomContentActivity
import app.core.Emoji
import app.core.EmojiClickListener

abstract class EmojiFragment : ViewDataBoundFragment<FragmentEmojiListBinding>() {
    /**
     * Lazy, so resources are only read once the fragment is attached.
     */
    val spanCount by lazy { resources.getInteger(R.integer.emoji_grid_span_count) }

    override val layoutRedId = R.layout.fragment_emoji_list

    private var listener : EmojiClickListener<Emoji>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is CustomContentActivity) {
            // Any host other than CustomContentActivity fails the attach.
            throw IllegalArgumentException("activity must be implement OnItemClickListener<Emoji>")
        }
        listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid of the layout, set here: this build's RecyclerView reads no layoutManager attribute.
        binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }

    fun dispatchEmojiClick(v : View?, emoji : Emoji) {
        // Position is always 0; before attach the listener is null and the click is dropped.
        listener?.onEmojiClick(v, emoji, 0)
    }
}
