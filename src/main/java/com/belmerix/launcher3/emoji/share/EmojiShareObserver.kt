/*
 * Delivers the view model's emoji ShareResult, along with the chosen package, to
 * startShareActivity, then removes the owner's observers so this runs once.
 */
package com.belmerix.launcher3.emoji.share

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import app.core.ShareResult

class EmojiShareObserver(
    private val data: LiveData<ShareResult?>, private val owner: LifecycleOwner,
    private val activity: EmojiShareActivity,
    private val packageName: String?,
) : Observer<ShareResult?> {

    override fun onChanged(it: ShareResult?) {
        activity.startShareActivity(packageName, it)
        data.removeObservers(owner)
    }
}
