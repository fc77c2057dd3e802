/*
 * Shows an indeterminate progress dialog. newInstance puts the text in the "message" argument,
 * which survives recreation. onCreateDialog reads it with requireArguments, so a fragment built
 * without newInstance throws when its dialog is made.
 */
package com.belmerix.launcher3.dialogs

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A spinner with a message while work runs. */
class ProgressDialogFragment : DialogFragment() {

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply {
            setMessage(requireArguments().getString("message"))
            isIndeterminate = true
        }

    companion object {
        @JvmStatic
        fun newInstance(message: String) =
            ProgressDialogFragment().apply { arguments = bundleOf("message" to message) }
    }
}
