/*
 * Tracks whether read and write access to external storage is held, and asks for it when it is
 * not. whenPermissionHasBeenGranted checks both permissions, may run the rationale callback,
 * requests both under REQUEST_CODE and then runs the analytics callback. It returns one LiveData
 * shared by every call. That value becomes true at once when both are held, or later when a
 * matching result reaches onRequestPermissionsResult. The asynchronous path only completes if the
 * host forwards its permission results here, and the code never sets false.
 */
package com.belmerix.common_library.services.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A class responsible for checking if we have the necessary permissions
 */
class ImageReadWriteExternalStoragePermissionService : PermissionService {

    override val REQUEST_CODE: Int = 4242
    /**
     * Evaluated once at construction; on API 29 and later isAlreadyGranted short-circuits to true,
     * so no request is ever made.
     */
    private val isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    private val _isGranted = MutableLiveData<Boolean>()

    private val permissions = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )


    //region SDK CHECKERS
    /** Checks if permission is already granted */
    private fun isAlreadyGranted(activity: FragmentActivity, permission: String) =
        isQ || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Checks if we should show the permission rationale */
    private fun shouldShowRationale(activity: FragmentActivity, permissions: List<String>) : Boolean {
        return permissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }
    //endregion SDK CHECKERS

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE) {
            // Only the first result is read; results follow the requested order, so index 0 is
            // WRITE_EXTERNAL_STORAGE.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                _isGranted.value = true
            }
        }
    }

    override fun whenPermissionHasBeenGranted(
        activity: FragmentActivity,
        showRationaleFunctionality: () -> Unit,
        requestAnalytics: () -> Unit
    ):  LiveData<Boolean> {

        val hasBeenGrantedWriteExtStorage = isAlreadyGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasBeenGrantedReadExtStorage = isAlreadyGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)

        if (!hasBeenGrantedWriteExtStorage || !hasBeenGrantedReadExtStorage) {
            // The rationale callback runs in addition to the request, not instead of it.
            if (shouldShowRationale(activity, permissions)) {
                showRationaleFunctionality()
            }

            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE)

            requestAnalytics()
        }

        // The same instance is returned on every call, so observers from earlier calls also see
        // later updates.
        return _isGranted.apply {
            if (hasBeenGrantedWriteExtStorage && hasBeenGrantedReadExtStorage) this.value = true
        }

    }

}
