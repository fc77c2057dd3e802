/*
 * Shows an Alert; DefaultAlertPresenter does so on the main thread.
 */
package com.belmerix.common_library.alerts

interface AlertPresenter {
  fun show(alert: Alert)
}
