package com.cynenex.app.rioactivity.rioprofile.interfaces

import android.graphics.Bitmap

/**
 * Single callback delivering a taken picture as a Bitmap.
 */
interface UploadPicturesInterface {
    fun onPictureTaken(bitMap: Bitmap)
}
