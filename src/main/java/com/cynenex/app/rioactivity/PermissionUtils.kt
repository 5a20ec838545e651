package com.cynenex.app.rioactivity

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/** Asks for the picture permissions, in the order the callers' onRequestPermissionsResult reads them. */
object PermissionUtils {

    private val picturePermissions =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun makeRequest(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, picturePermissions, requestCode)
    }

    /** The same request from a fragment, so that the fragment's own onRequestPermissionsResult gets the answer. */
    fun makeRequest(fragment: Fragment, requestCode: Int) {
        fragment.requestPermissions(picturePermissions, requestCode)
    }
}
