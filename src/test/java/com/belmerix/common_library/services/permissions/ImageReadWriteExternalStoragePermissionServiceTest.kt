/*
 * Robolectric tests for the storage permission service's result, a holder whose value starts unset
 * and becomes true on grant. On the default SDK level the value is true at once and no permission
 * is requested; with SDK_INT forced to Android 9 the service asks for write and read access, and
 * feeding a grant back through onRequestPermissionsResult sets the value to true.
 */
package com.belmerix.common_library.services.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ImageReadWriteExternalStoragePermissionServiceTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun fromAndroid10OnItIsGrantedWithoutAsking() {
        val granted = ImageReadWriteExternalStoragePermissionService().whenPermissionHasBeenGranted(activity)

        assertEquals(true, granted.value)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun beforeAndroid10ItAsksAndTurnsTrueOnceGranted() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static final field read at run time, so it is replaced by reflection and
        // put back in finally so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            val service = ImageReadWriteExternalStoragePermissionService()
            val granted = service.whenPermissionHasBeenGranted(activity)

            // Before any answer arrives the value is still null, not false.
            assertNull(granted.value)
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                request.requestedPermissions.toList())
            // The shadow only records the request, so the test delivers the result itself with the
            // recorded request code and permissions.
            service.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
            assertEquals(true, granted.value)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
