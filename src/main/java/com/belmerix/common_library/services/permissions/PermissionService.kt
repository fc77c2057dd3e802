package com.belmerix.common_library.services.permissions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

/**
 * An interface that just stipulates what functions a permission service should have
 */
interface PermissionService {

    /** An int with the request code for the permission */
    val REQUEST_CODE: Int

    /** Called through an override so we have context on the result(s) of permission requests */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    /** Requests the necessary permissions if needed and returns LiveData that becomes true once they are granted */
    fun whenPermissionHasBeenGranted(
        activity: FragmentActivity,
        showRationaleFunctionality: () -> Unit = {},
        requestAnalytics: () -> Unit = {}
    ): LiveData<Boolean>
}
