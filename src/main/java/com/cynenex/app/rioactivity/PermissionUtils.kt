package com.cynenex.app.rioactivity

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks for the picture permissions, in the order the callers' onRequestPermissionsResult reads them. */
object PermissionUtils {

    fun makeRequest(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            requestCode
        )
    }
}
