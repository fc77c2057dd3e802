package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

/** The body of an Alert: built from its builder, it closes its dialog when done. */
interface AlertContentView {
  val alertBuilder: Alert.Builder
  val dialog: Dialog
  val layoutId: Int

  fun inflate(inflater: LayoutInflater): View
}
