/*
 * A bottom sheet holding the eye and mouth tuning controls for the emoji maker. create packs a
 * height and a MakerConfig into the arguments. onCreate takes the config from saved state first,
 * then from the arguments, then falls back to a default. onCreateView seeds both control views
 * from that config and wires them to the parent fragment's TunerCallbacks. The config is written
 * back to saved state, so a recreated dialog restores the same values, and each dismissal is
 * forwarded to an optional listener.
 */
package com.belmerix.launcher3.emoji.maker.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.launcher3.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmerix.launcher3.emoji.maker.view.MakerEyesControllerView
import com.belmerix.launcher3.emoji.maker.view.MakerMouthControllerView
import app.core.BundleBuilder
import app.core.TunerCallbacks
import com.belmerix.launcher3.emoji.maker.config.MakerConfig

class MakerTunerControlsDialog: BottomSheetDialogFragment() {

    /**
     * This is non-null once onCreate has run, which is what the !! reads in onCreateView rely on.
     */
    private var config: MakerConfig? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.MakerTunerControlsDialog)

        // Saved state wins over arguments, so values kept across a recreation aren't replaced by
        // the ones the dialog was created with.
        config = if (savedInstanceState != null) savedInstanceState.getParcelable<MakerConfig>("maker_config") else arguments?.getParcelable<MakerConfig>("maker_config")

        if(config == null){
            config = MakerConfig()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.bottom_sheet_emoji_maker, container, false)

        // The inflated layout params are replaced by full width and the given height, but only
        // when that argument is present.
        if(arguments != null && requireArguments().containsKey("dialog_height")){
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireArguments().getInt(
                "dialog_height"))
        }

        view.findViewById<MakerEyesControllerView>(R.id.eyes_controller).apply {
            // The cast throws unless the dialog is shown by a fragment implementing
            // TunerCallbacks through its child fragment manager.
            setEmojiMakerController(parentFragment as TunerCallbacks)
            setWidthProgress(config!!.eyesHorizontalProgress)
            setHeightProgress(config!!.eyesVerticalProgress)
            setScaleProgress(config!!.eyesScaleProgress)
        }

        view.findViewById<MakerMouthControllerView>(R.id.mouth_controller).apply {
            setEmojiMakerController(parentFragment as TunerCallbacks)
            setHorizontalProgress(config!!.mouthHorizontalProgress)
            setVerticalProgress(config!!.mouthVerticalProgress)
            setScaleProgress(config!!.mouthScaleProgress)
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal work, so the listener sees a dialog that is already
        // closing.
        onDismissListener?.also {
            it.onDismiss(dialog)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("maker_config", config)
    }

    /**
     * The fixed tag lets the fragment manager find this dialog again by name.
     */
    fun showTuner(fragmentManager: FragmentManager){
        show(fragmentManager, "maker_tuner")
    }

    companion object {

        /**
         * This always sets dialog_height, so dialogs built here are always resized. A null config
         * is stored as given and replaced by a default in onCreate.
         */
        fun create(dialogHeight: Int, config: MakerConfig?): MakerTunerControlsDialog{
            return withArguments(MakerTunerControlsDialog(), BundleBuilder()
                    .putInt("dialog_height", dialogHeight)
                    .putParcelable("maker_config", config).build()
            )
        }

        private fun withArguments(dialog: MakerTunerControlsDialog, bundle: Bundle): MakerTunerControlsDialog {
            dialog.arguments = bundle

            return dialog
        }
    }
}
