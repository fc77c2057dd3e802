/*
 * Handles the saved-image result: shows a toast, logs emoji_meme_saved and clears both change
 * flags so back no longer prompts. It then stops observing, so the result is handled only once.
 */
package com.belmerix.launcher3.emoji.meme

import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.belmerix.launcher3.custom.CustomContentActivity

class SaveResultObserver(private val liveData: LiveData<*>,private val owner: LifecycleOwner, private val fragment: EmojiMemeFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        Toast.makeText(fragment.requireActivity(), "Saved to 'sdcard/Pictures'", Toast.LENGTH_SHORT).show()
        (fragment.activity as CustomContentActivity).onEvent("emoji_meme_saved")
        fragment.backgroundChanged = false
        fragment.textChanged = false
        liveData.removeObservers(owner)
    }
}
