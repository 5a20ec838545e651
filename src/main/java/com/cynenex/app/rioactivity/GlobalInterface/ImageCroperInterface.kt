/*
 * Callback contract that hands back a cropped Bitmap or reports a cancelled crop.
 */
package com.cynenex.app.rioactivity.GlobalInterface

import android.graphics.Bitmap

interface ImageCroperInterface {
    fun onImageCropped(map:Bitmap)
    fun onCancelled()
}
