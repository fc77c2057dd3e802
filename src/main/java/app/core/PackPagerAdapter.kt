package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.emoji.EmojiPack
import com.belmerix.launcher3.emoji.EmojiPackFragment

/**
 * One page per pack, each the pack's emoji grid. A tap on an emoji reaches the host activity,
 * which hands it to the screen it shows. The pages carry no native ads (no ad unit id).
 */
class PackPagerAdapter(private val host: CustomContentActivity, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var packs = listOf<EmojiPack>()

    fun setPacks(packs: List<EmojiPack>) {
        this.packs = packs
        notifyDataSetChanged()
    }

    override fun getCount() = packs.size

    override fun getItem(position: Int): Fragment = EmojiPackFragment.newInstance(packs[position], "")

    override fun getPageTitle(position: Int) = packs[position].name
}
