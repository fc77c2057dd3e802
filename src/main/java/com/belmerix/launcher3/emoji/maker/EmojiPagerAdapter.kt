/*
 * Feeds a three-page pager with part selectors for eyes, mouth and face. Each page is a selector
 * fragment built from a category key.
 */
package com.belmerix.launcher3.emoji.maker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class EmojiPagerAdapter(fm: FragmentManager): FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Every position past 1 gets the face selector, and getCount limits positions to 0 through
        // 2.
        return when (position) {
            0 -> EmojiItemSelectorFragment.newInstance("maker_eye")
            1 -> EmojiItemSelectorFragment.newInstance("maker_mouth")
            else -> EmojiItemSelectorFragment.newInstance("maker_face")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
           0 -> "Eyes"
           1 ->  "Mouth"
           2 -> "Face"
           else -> null
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
