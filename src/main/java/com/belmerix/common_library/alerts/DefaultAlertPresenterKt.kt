/*
 * Lets a DialogFragment be shown with just a fragment manager and no tag.
 */
@file:JvmName("DefaultAlertPresenterKt")

package com.belmerix.common_library.alerts

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.show(fragmentManager: FragmentManager) {
  show(fragmentManager, null)
}
