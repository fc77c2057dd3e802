package com.belmerix.common_library.alerts

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import android.app.Dialog
import kotlinx.parcelize.Parcelize

/**
 * The no-argument constructor lets the fragment system recreate this class. Alerts made by build()
 * also carry their builder in the arguments.
 */
class Alert private constructor(val builder: Builder) : DialogFragment() {
  constructor() : this(Builder())

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Prefer the builder stored in the arguments, falling back to the one passed in.
    val builder = arguments?.getParcelable<Builder>(EXTRA_BUILDER) ?: this.builder
    val layoutInflater = requireActivity().layoutInflater
    // The dialog is created before its content so the content view can dismiss it after a button
    // click.
    val theDialog = AlertDialog.Builder(requireContext()).create()
    val alertContentView = DefaultAlertContentView(builder, theDialog)
    val contentView = alertContentView.inflate(layoutInflater)
    // The fragment flag and the dialog flags are both set, so back press and outside touches
    // cancel the alert.
    isCancelable = true
    return theDialog.apply {
      setView(contentView)
      setCanceledOnTouchOutside(true)
      setCancelable(true)
    }
  }

  @Parcelize
  class Builder(
    private var _title: String = "",
    private var _message: String = "",
    private var _leftBtnText: String? = null,
    private var _rightBtnText: String = "Okay"
  ) : Parcelable {
    val title: String
      get() = _title

    val message: String
      get() = _message

    val leftBtnText: String?
      get() = _leftBtnText

    val rightBtnText: String
      get() = _rightBtnText

    /**
     * Parcelize writes only primary-constructor properties: the texts are in the parcel, these
     * handlers are not.
     */
    internal var leftBtnHandler: () -> Unit = {}
    internal var rightBtnHandler: () -> Unit = {}

    /** Sets the dialog title text */
    fun title(title: String = ""): Builder {
      _title = title
      return this
    }

    /** Sets the dialog message text */
    fun message(message: String): Builder {
      _message = message
      return this
    }

    /**
     * Optionally sets the "left" button text and an optional handler.
     */
    fun leftButton(title: String, handler: () -> Unit = {}): Builder {
      _leftBtnText = title
      leftBtnHandler = handler
      return this
    }

    /**
     * Sets the "right" Button Text and an optional handler. If no handler is passed, the Alert
     * dismisses when the right button is clicked.
     */
    fun rightButton(title: String, handler: () -> Unit = {}): Builder {
      _rightBtnText = title
      rightBtnHandler = handler
      return this
    }

    /** Returns a new instance of [Alert] with this [Builder]. */
    fun build(): Alert = newInstance(this)
  }

  companion object {
    /**
     * The arguments key under which newInstance stores the builder and onCreateDialog reads it
     * back.
     */
    private const val EXTRA_BUILDER = "bldr"

    private fun newInstance(builder: Builder): Alert =
      Alert(builder).apply { arguments = bundleOf(EXTRA_BUILDER to builder) }
  }
}
