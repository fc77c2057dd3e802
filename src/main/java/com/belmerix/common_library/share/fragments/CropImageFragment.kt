/*
 * Shows a downloaded bitmap from the activity-scoped ShareViewModel in a crop view, with rotate
 * and crop menu actions, then writes the chosen crop back to that view model and returns home
 * through the coordinator. onViewCreated loads the bitmap and any earlier crop rectangle from the
 * view model, so a rectangle stored by saveCropAndPop comes back when this screen is opened again.
 */
package com.belmerix.common_library.share.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.theartofdev.edmodo.cropper.CropImageView
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.CropFragmentBinding
import androidx.fragment.app.activityViewModels
import com.belmerix.common_library.share.ShareViewModel
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CropImageFragment : Hilt_CropImageFragment() {

    companion object {
        fun newInstance() = CropImageFragment()
    }

    @Inject
    lateinit var coordinator: ShareCoordinator
    /**
     * Scoped to the hosting activity, so the bitmap and the crop rectangle outlive this fragment
     * and are shared with other fragments of that activity that use activityViewModels.
     */
    private val viewModel: ShareViewModel by activityViewModels()

    private val layoutRedId = R.layout.crop_fragment

    override fun getLayoutRedId(): Int {
        return layoutRedId
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.crop_image_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                coordinator.popToHome()
            }
            R.id.rotate_left -> {
                requireView().findViewById<CropImageView>(R.id.img_crop).rotateImage(-90)
            }

            R.id.rotate_right -> {
                requireView().findViewById<CropImageView>(R.id.img_crop).rotateImage(90)
            }
            R.id.itm_crop -> {
                saveCropAndPop()
            }
        }

        // Every branch, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // A null downloaded image leaves both the binding variable and the crop view unset.
        viewModel.downloadedImage.value?.let {
            binding.image = it
            requireView().findViewById<CropImageView>(R.id.img_crop).setImageBitmap(it)
        }

        viewModel.cropRect?.let {
            requireView().findViewById<CropImageView>(R.id.img_crop).cropRect = it
        }

    }

    private fun saveCropAndPop() {
        // The rectangle is stored separately from the cropped bitmap so that onViewCreated can
        // restore it on the next visit.
        viewModel.cropRect =
            requireView().findViewById<CropImageView>(R.id.img_crop).cropRect
        viewModel.setCropImage(requireView().findViewById<CropImageView>(R.id.img_crop).croppedImage,
            requireView().findViewById<CropImageView>(R.id.img_crop).cropRect)
        coordinator.popToHome()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
