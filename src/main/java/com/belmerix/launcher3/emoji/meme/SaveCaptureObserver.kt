/*
 * Runs when the permission LiveData emits. It captures the meme, has the view model save it under
 * a timestamped name and watches the result with SaveResultObserver. It then detaches from the
 * permission LiveData, so each emission it receives leads to one save.
 */
package com.belmerix.launcher3.emoji.meme

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class SaveCaptureObserver(private val liveData: LiveData<*>,
                          private val owner: LifecycleOwner, private val fragment: EmojiMemeFragment): Observer<Any> {

    override fun onChanged(value: Any) {
        val savedUri = fragment.viewModel.saveMemeToPictures(fragment.buildFileName(), fragment.captureMemeBitmap())
        savedUri.observe(fragment, SaveResultObserver(savedUri,fragment,fragment))
        liveData.removeObservers(owner)
    }

}
