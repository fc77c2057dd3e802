package com.belmerix.launcher3.emoji

import android.content.Context
import android.view.View
import com.android.launcher3.R
import com.belmerix.common_library.databinding.ViewDataBoundFragment
import com.android.launcher3.databinding.FragmentEmojiListBinding
import com.belmerix.launcher3.custom.CustomContentActivity
import core.Emoji
import app.core.EmojiClickListener

internal abstract class EmojiFragment : ViewDataBoundFragment<FragmentEmojiListBinding>() {
    /**
     * Lazy because resources are only available once the fragment is attached.
     */
    val spanCount by lazy { resources.getInteger(R.integer.emoji_grid_span_count) }

    override val layoutRedId = R.layout.fragment_emoji_list

    private var listener : EmojiClickListener<Emoji>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is the click listener, so any other host fails at attach time.
        if (context !is CustomContentActivity) {
            throw IllegalArgumentException("activity must be implement OnItemClickListener<Emoji>")
        }
        listener = context
    }

    fun dispatchEmojiClick(v : View?, emoji : Emoji) {
        // Position is always passed as 0.
        listener?.onEmojiClick(v, emoji, 0)
    }
}
