/*
 * Runs the photo-and-message editor. The editor state lives in the activity-scoped ShareViewModel,
 * so it outlives this fragment's view: the text flags, size, font position, vertical position and
 * the changesMade flag. onDestroyView passes the current settings to updateTextSettings, and the
 * next onViewCreated reapplies them. Drops, font changes, style taps and photo picks set
 * changesMade, which onBackPressed checks before closing. Share and Save both go through save: it
 * renders the preview to a bitmap, waits for the storage permission, then saves in a coroutine and
 * hands on the Uri.
 */
package com.belmerix.common_library.share.fragments

import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.common_library.R
import com.belmerix.common_library.alerts.Alert
import com.belmerix.common_library.alerts.AlertPresenter
import com.belmerix.common_library.alerts.Alerts
import com.belmerix.common_library.databinding.adapter.LayoutBindingAdapter
import com.belmerix.common_library.databinding.loadImage
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.helpers.ZoomAnimationHelper
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.common_library.share.ShareViewModel
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import com.belmerix.common_library.share.data.models.UiControlModel
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.UiTextSettingsModel
import com.belmerix.common_library.share.getDragListener
import com.belmerix.common_library.share.getTouchListener
import com.belmerix.common_library.share.paintFlags
import com.belmerix.common_library.share.textSize
import com.belmerix.common_library.share.textStyle
import com.belmerix.common_library.share.updateTextSettings
import com.belmerix.common_library.share.verticalBias
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The editor: the message over the photo, which can be dragged up or down, with a strip of
 * controls to pick another photo, style the text, crop, save and share.
 */
@AndroidEntryPoint
class ShareFragment : Hilt_ShareFragment(), ControlItemCallback, TextSettingsItemCallback {

    companion object {
        fun newInstance() = ShareFragment()

        /**
         * A list index is the spinner position stored as viewModel.spinnerSelection. The spinner
         * shows the first item of each pair, and applyFont sets the second, so position 2 means
         * Monospace. Reordering the list changes what stored positions mean.
         */
        private val FONTS = listOf(
            "Sans serif" to Typeface.SANS_SERIF, "Serif" to Typeface.SERIF, "Monospace" to Typeface.MONOSPACE
        )
    }

    @Inject lateinit var coordinator: ShareCoordinator
    @Inject lateinit var zoomAnimationHelper: ZoomAnimationHelper
    @Inject lateinit var alertPresenter: AlertPresenter
    @Inject lateinit var saveImageHelper: SaveImageHelper
    @Inject lateinit var imageReadWritePermissionService: PermissionService

    /**
     * Scoped to the host activity, so the same instance comes back when this fragment or its view
     * is recreated within that activity.
     */
    private val viewModel: ShareViewModel by activityViewModels()

    /**
     * Bound in onViewCreated. applyFont, itemClicked and onDestroyView read these, so none of them
     * may run before the view exists.
     */
    private lateinit var message: TextView
    private lateinit var fontSpinner: Spinner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.share_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message = view.findViewById(R.id.txt_message)
        fontSpinner = view.findViewById(R.id.spn_font)
        val preview = view.findViewById<View>(R.id.layout_preview)

        message.text = viewModel.messageText
        message.tag = viewModel.messageText
        message.setOnTouchListener(getTouchListener())
        val dragListener = getDragListener(message, preview)
        // Marks a change only on ACTION_DROP, not on the other events of the same drag. It returns
        // the wrapped listener's result, which decides whether the preview keeps getting this
        // drag's events.
        preview.setOnDragListener { v, event ->
            if (event.action == DragEvent.ACTION_DROP) viewModel.changesMade = true
            dragListener.onDrag(v, event)
        }

        fontSpinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, FONTS.map { it.first })
        fontSpinner.setSelection(viewModel.spinnerSelection)
        // A Spinner also reports the position set just above once it lays out, so this runs on
        // each view creation. Comparing with the stored position keeps that call from counting as
        // an edit: restored 1 and reported 1 leaves changesMade unchanged.
        fontSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != viewModel.spinnerSelection) viewModel.changesMade = true
                viewModel.spinnerSelection = position
                applyFont()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The first time, the settings start as the layout has them; later they come back.
        if (viewModel.textSize == 0F) {
            // A textSize of 0F marks a view model that has never been filled.
            updateTextSettings(requireContext(), message, viewModel, fontSpinner)
        } else {
            // The typeface and style go first, then the underline flag, the size and the dragged
            // vertical position.
            applyFont()
            paintFlags(message, viewModel.paintFlag)
            textSize(message, viewModel.textSize)
            verticalBias(message, viewModel.verticalBias)
        }

        for (id in listOf(R.id.rv_controls, R.id.rv_text_settings, R.id.rv_photos)) {
            view.findViewById<RecyclerView>(id).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        // This is the order of the buttons in the strip. Taps come back to
        // itemClicked(UiControlModel, View) on this fragment.
        view.findViewById<RecyclerView>(R.id.rv_controls).adapter = LayoutBindingAdapter(
            listOf(UiControlModel.Image(), UiControlModel.Font(), UiControlModel.Crop(),
                UiControlModel.Share(), UiControlModel.Save()), this)
        view.findViewById<RecyclerView>(R.id.rv_text_settings).adapter = LayoutBindingAdapter(
            listOf(UiTextSettingsModel.Bold(), UiTextSettingsModel.Italic(), UiTextSettingsModel.Underline()), this)

        // Both observers follow the view's lifecycle, so they are dropped with the view and added
        // again for the next one.
        viewModel.previewImage.observe(viewLifecycleOwner) {
            view.findViewById<ImageView>(R.id.img_preview).setImageBitmap(it)
        }
        viewModel.photos.observe(viewLifecycleOwner) {
            view.findViewById<RecyclerView>(R.id.rv_photos).adapter = PhotoAdapter(it)
        }
    }

    override fun onDestroyView() {
        // Called before super, while message and fontSpinner are still bound, so the view model
        // gets the settings that the next onViewCreated reapplies.
        updateTextSettings(requireContext(), message, viewModel, fontSpinner)
        super.onDestroyView()
    }

    /** Closes the editor through [onNoChangesMade], after asking when there are unsaved changes. */
    fun onBackPressed(onNoChangesMade: () -> Unit) {
        // With no changes the callback runs at once. Otherwise only the "Discard" button is given
        // it.
        if (!viewModel.changesMade) {
            onNoChangesMade()
        } else {
            alertPresenter.show(
                Alert.Builder().title("Discard changes?").message("Your picture is not saved.")
                    .leftButton("Keep editing").rightButton("Discard", onNoChangesMade).build()
            )
        }
    }

    override fun itemClicked(listItemData: UiControlModel, view: View) {
        // Image and Font flip their panels' visibility. Share and Save both save first and differ
        // only in what they do with the Uri. The shared text is the message, a newline, then the
        // app URL.
        when (listItemData) {
            is UiControlModel.Image -> toggle(R.id.rv_photos)
            is UiControlModel.Font -> toggle(R.id.layout_fonts)
            is UiControlModel.Crop -> coordinator.showCropImage()
            is UiControlModel.Share -> save {
                saveImageHelper.shareImage(requireActivity(), "${viewModel.messageText}\n${viewModel.info.appUrl}", it)
            }
            is UiControlModel.Save -> save {
                Toast.makeText(requireContext(), "Saved to the gallery", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun itemClicked(listItemData: UiTextSettingsModel) {
        viewModel.changesMade = true
        // xor flips one bit and keeps the rest. With BOLD (1) set, Italic gives 1 xor 2 = 3 (bold
        // italic), and Bold again gives 2 (italic only). Underline flips its bit in paintFlag the
        // same way.
        when (listItemData) {
            is UiTextSettingsModel.Bold -> viewModel.textStylingFlags = viewModel.textStylingFlags xor Typeface.BOLD
            is UiTextSettingsModel.Italic -> viewModel.textStylingFlags = viewModel.textStylingFlags xor Typeface.ITALIC
            is UiTextSettingsModel.Underline -> viewModel.paintFlag = viewModel.paintFlag xor Paint.UNDERLINE_TEXT_FLAG
        }
        applyFont()
        paintFlags(message, viewModel.paintFlag)
    }

    private fun applyFont() {
        message.typeface = FONTS[viewModel.spinnerSelection].second
        textStyle(message, viewModel.textStylingFlags)
    }

    private fun toggle(id: Int) {
        requireView().findViewById<View>(id).let { it.isVisible = !it.isVisible }
    }

    /** Saves the picture as shown, once storage may be written, then hands on its Uri. */
    private fun save(then: (Uri) -> Unit) {
        // Captured before any permission prompt, so the saved picture is the preview as it was at
        // the tap.
        val bitmap = saveImageHelper.convertViewToBitmap(requireView().findViewById(R.id.layout_preview))
        val granted = imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
        granted.observe(viewLifecycleOwner) {
            // The observers are removed on the first value, so one tap saves at most once even if
            // the LiveData emits again.
            granted.removeObservers(viewLifecycleOwner)
            viewLifecycleOwner.lifecycleScope.launch {
                // On failure the error is logged and then is not called, so no share sheet or
                // toast appears.
                try {
                    then(viewModel.saveImage(bitmap))
                } catch (e: Exception) {
                    Timber.e(e, "save: picture not saved")
                }
            }
        }
    }

    private fun pickPhoto(photo: UiPhotoModel) {
        viewModel.changesMade = true
        viewModel.selectPhoto(requireActivity(), photo)
        if (photo.attributionPhotographer.isNotEmpty()) {
            alertPresenter.show(
                Alerts.unsplashPhotoAttribution("Photo by ${photo.attributionPhotographer} on ${photo.attributionSource}")
            )
        }
    }

    private inner class PhotoAdapter(private val photos: List<UiPhotoModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each item's view type is its layout id, so onCreateViewHolder inflates that layout
         * directly.
         */
        override fun getItemViewType(position: Int) = photos[position].layoutId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val photo = photos[position]
            // The root of each photo layout must be an ImageView, or this cast throws.
            loadImage(holder.itemView as ImageView, photo.thumbnail)
            holder.itemView.setOnClickListener { pickPhoto(photo) }
        }

        override fun getItemCount() = photos.size
    }
}
