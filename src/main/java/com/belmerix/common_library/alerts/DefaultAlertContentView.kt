/*
 * Builds the alert's content view from a data-bound layout given the builder and this click
 * listener; a click runs the matching button's handler, then dismisses the dialog.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ViewAlertContentBinding

class DefaultAlertContentView(
  override val alertBuilder: Alert.Builder,
  override val dialog: Dialog,
  @LayoutRes override val layoutId: Int = R.layout.view_alert_content
) : AlertContentView, View.OnClickListener {

  override fun inflate(inflater: LayoutInflater): View {
    // No parent and no attach, so the dialog's setView can add the root.
    val binding: ViewAlertContentBinding =
      DataBindingUtil.inflate(inflater, layoutId, null, false)
    binding.builder = alertBuilder
    binding.onClickListener = this
    return binding.root
  }

  override fun onClick(view: View) {
    if (view.id == R.id.alert_button_left) {
      alertBuilder.leftBtnHandler.invoke()
    } else if (view.id == R.id.alert_button_right) {
      alertBuilder.rightBtnHandler.invoke()
    }

    // Runs for every click, whatever the view's id.
    dialog.dismiss()
  }
}
