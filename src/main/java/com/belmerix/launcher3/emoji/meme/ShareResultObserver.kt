/*
 * Passes the stored meme's Uri to SaveImageHelper.shareImage with the shared_from text, logs
 * emoji_meme_shared and stops observing, so the share starts only once. The emitted value must be
 * a Uri, otherwise the cast throws.
 */
package com.belmerix.launcher3.emoji.meme

import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.android.launcher3.R
import com.belmerix.launcher3.custom.CustomContentActivity

class ShareResultObserver(private val liveData: LiveData<*>,private val owner: LifecycleOwner, private val fragment: EmojiMemeFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        fragment.saveImageHelper.shareImage(fragment.requireActivity(), fragment.getString(R.string.shared_from), value as Uri)

        (fragment.activity as CustomContentActivity).onEvent("emoji_meme_shared")
        liveData.removeObservers(owner)
    }

}
