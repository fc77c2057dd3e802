/*
 * Builds activity-scoped alert and share helpers from the host activity, and both methods need
 * that activity to be an AppCompatActivity.
 */
package com.android.launcher3.di

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.belmerix.common_library.alerts.AlertPresenter
import com.belmerix.common_library.alerts.DefaultAlertPresenter
import com.belmerix.common_library.share.coordinator.DefaultShareCoordinator
import com.belmerix.common_library.share.coordinator.ShareCoordinator

class ActivityProvidesModule {

    fun provideAlertPresenter(activity: Activity): AlertPresenter {
        // The cast throws ClassCastException for any other Activity, and the presenter works
        // through that activity's support fragment manager.
        return DefaultAlertPresenter((activity as AppCompatActivity).supportFragmentManager)
    }

    fun provideShareCoordinator(activity: Activity): ShareCoordinator {
        return DefaultShareCoordinator(activity as AppCompatActivity)
    }
}
