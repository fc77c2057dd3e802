/*
 * Supplies the pages of a view pager: two fixed leading pages (community and recent), then one
 * page per emoji pack, then four Giphy grid pages at the end. getCount, getItem and getPageTitle
 * all rely on this same position layout, so the Giphy positions move whenever setEmojiPacks
 * replaces the pack list. With no packs the pager shows no pages at all, not even the leading
 * ones.
 */
package com.belmerix.launcher3.emoji

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.android.launcher3.R
import com.giphy.sdk.ui.pagination.GPHContent

class EmojiPagerAdapter(
    private val browserFragment: EmojiBrowserFragment,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(
    fragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private var emojiPacks = listOf<EmojiPack>()

    /**
     * Number of fixed pages before the first pack, subtracted from a position to get the pack
     * index.
     */
    fun getLeadingPageCount() = 2

    fun setEmojiPacks(packs: List<EmojiPack>?) {
        // A null argument keeps the current packs but still notifies the pager.
        packs?.also { emojiPacks = it }
        notifyDataSetChanged()
    }

    /**
     * Example: 3 packs give 2 + 3 + 4 = 9 pages, so positions 2 to 4 are packs and 5 to 8 are
     * Giphy; since count is at least 7 here, the Giphy positions never clash with 0 or 1.
     */
    override fun getCount() = if (emojiPacks.isNotEmpty()) getLeadingPageCount() + emojiPacks.size + 4 else 0

    override fun getItem(position: Int): Fragment {
        return when {
            position == 0 -> EmojiCommunityFragment.newInstance()
            position == 1 -> EmojiRecentFragment.newInstance()

            //Add giphy pages
            position == count - 4 -> GiphyGridWrapperFragment.newInstance(browserFragment, GPHContent.emoji, 4)
            position == count - 3 -> GiphyGridWrapperFragment.newInstance(browserFragment, GPHContent.trendingGifs, 2)
            position == count - 2 -> GiphyGridWrapperFragment.newInstance(browserFragment, GPHContent.trendingStickers, 2)
            position == count - 1 -> GiphyGridWrapperFragment.newInstance(browserFragment, GPHContent.trendingText, 2)

            //Add emoji fragment
            else -> with(emojiPacks[position - getLeadingPageCount()]) {
                EmojiPackFragment.newInstance(this, browserFragment.getString(R.string.native_banner_emoji_browser))
            }
        }
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild pack and Giphy pages after
     * notifyDataSetChanged, while the community and recent pages are kept as they are.
     */
    override fun getItemPosition(`object`: Any): Int {
        return when (`object`) {
            is EmojiCommunityFragment -> POSITION_UNCHANGED
            is EmojiRecentFragment -> POSITION_UNCHANGED
            else -> POSITION_NONE
        }
    }

    /**
     * A pack with a null name is titled with its position number instead.
     */
    override fun getPageTitle(position: Int) = when {
        position == 0 -> "Community"
        position == 1 -> "Recent"
        position == count - 4 -> "Giphy:Emoji"
        position == count - 3 -> "Giphy:Gifs"
        position == count - 2 -> "Giphy:Stickers"
        position == count - 1 -> "Giphy:Text"
        else -> emojiPacks[position - getLeadingPageCount()].name ?: "$position"
    }
}
