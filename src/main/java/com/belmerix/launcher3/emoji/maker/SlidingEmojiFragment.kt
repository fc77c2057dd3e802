/*
 * Shows one saved emoji on a pager page and lets the user share it. The emoji is read from the
 * fragment arguments on each access. Once the view exists, Glide loads the emoji's image into it,
 * and the share button opens the share screen for a result.
 */
package com.belmerix.launcher3.emoji.maker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.launcher3.R
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.belmerix.launcher3.emoji.share.EmojiShareActivity
import com.belmerix.launcher3.view.SquareImageView
import app.core.Emoji

class SlidingEmojiFragment : Fragment() {

    /** The emoji its pager hands it in the "emoji" argument. */
    private val selectedEmoji: Emoji? get() = arguments?.getParcelable("emoji")

    /**
     * Both views are bound in onViewCreated, and reading either one before then throws.
     */
    private lateinit var emojiImage: SquareImageView
    private lateinit var shareButton: MaterialButton

    private fun onShareClick(view: View) {
        // This passes the emoji as it reads at click time, which may be null. Request code 3233 is
        // what lets the activity's result be matched to this share.
        EmojiShareActivity.startForResult(requireActivity(), selectedEmoji, 3233)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.maker_wrapper_viewpager_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emojiImage = view.findViewById(R.id.emoji_image)
        shareButton = view.findViewById(R.id.share_button)

        // The "emoji" argument must be set before the view is created; the !! throws on null.
        Glide.with(view).load(selectedEmoji!!.imageUri).into(emojiImage)
        shareButton.setOnClickListener(this::onShareClick)
    }
}
