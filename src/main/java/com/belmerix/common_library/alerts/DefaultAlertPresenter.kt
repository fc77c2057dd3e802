/*
 * Shows alerts through a fragment manager on the main thread, running at once when already there
 * and otherwise posting to a main-looper handler.
 */
package com.belmerix.common_library.alerts

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager

class DefaultAlertPresenter(private val fragmentManager: FragmentManager) : AlertPresenter {

  /**
   * Created only on the first show called off the main thread.
   */
  private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

  override fun show(alert: Alert) {
    val displayAlert = { alert.show(fragmentManager) }
    if (Looper.getMainLooper() == Looper.myLooper()) {
      displayAlert.invoke()
    } else {
      mainThreadHandler.post { displayAlert.invoke() }
    }
  }
}
