/*
 * Performs the same capture-and-save step as the save path, but routes the stored image's Uri to
 * ShareResultObserver. Removing the permission LiveData's observers ties each emission it receives
 * to one capture.
 */
package com.belmerix.launcher3.emoji.meme

import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ShareCaptureObserver(private val liveData: LiveData<*>,
                            private val owner: LifecycleOwner, private val fragment: EmojiMemeFragment): Observer<Any> {
    override fun onChanged(value: Any) {
        val savedUri: LiveData<Uri> = fragment.viewModel.saveMemeToPictures(fragment.buildFileName(), fragment.captureMemeBitmap())
        savedUri.observe(fragment, ShareResultObserver(savedUri,fragment,fragment))
        this.liveData.removeObservers(owner)
    }

}
