/*
 * Switches the share flow between its two screens inside share_container and keeps the action bar
 * in step. The share screen is shown without a back-stack entry and with the bar hidden. The crop
 * screen is pushed onto the back stack with an up arrow, and popping returns to the share screen.
 * Back presses go first to the share fragment when it is on screen; otherwise they either pop the
 * crop screen or finish the activity.
 */
package com.belmerix.common_library.share.coordinator

import androidx.appcompat.app.AppCompatActivity
import com.belmerix.common_library.R
import com.belmerix.common_library.share.fragments.CropImageFragment
import com.belmerix.common_library.share.fragments.ShareFragment

class DefaultShareCoordinator(private val activity: AppCompatActivity) :
    ShareCoordinator {

    override fun showInitialScreen() {
        val newFrag = ShareFragment.newInstance()
        // Allowing state loss lets the replace go through even after state is saved, though it is
        // lost if the activity is then recreated.
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.share_container,
                newFrag,
                ShareFragment::class.java.simpleName
            )
            .commitAllowingStateLoss()
        activity.supportActionBar?.hide()
    }

    override fun showCropImage() {
        // Create new fragment and transaction
        val newFrag = CropImageFragment.newInstance()

        // Replace whatever is in share_container with this fragment
        // and add the transaction to the back stack
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.share_container, newFrag, CropImageFragment::class.java.simpleName)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.show()

    }

    override fun popToHome() {
        activity.supportActionBar?.hide()
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportFragmentManager.popBackStack()
    }

    override fun onBackPressed() {
        when (val fragment =
            activity.supportFragmentManager.findFragmentByTag(ShareFragment::class.java.simpleName)) {
            is ShareFragment -> {
                // While the crop screen has replaced it, the share fragment is not added, so back
                // goes straight to the pop. When it is showing, it may keep the user on screen and
                // calls back only when nothing changed.
                if (fragment.isAdded) {
                    fragment.onBackPressed(onNoChangesMade = {
                        handleLastFragmentPop()
                    })
                } else {
                    handleLastFragmentPop()
                }
            }
            else -> {
                handleLastFragmentPop()
            }
        }
    }

    private fun handleLastFragmentPop() {
        // A back-stack entry means the crop screen is on top; with none, the share screen is the
        // root and the activity closes.
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            popToHome()
        } else {
            activity.finish()
        }
    }
}
