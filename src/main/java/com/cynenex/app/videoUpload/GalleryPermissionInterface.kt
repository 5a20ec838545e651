/*
 * Declares two no-argument callbacks, one for a granted permission and one for a failed request.
 */
package com.cynenex.app.videoUpload

interface GalleryPermissionInterface {
    fun onPermissionResult()
    fun onPermissionFailed()

}
