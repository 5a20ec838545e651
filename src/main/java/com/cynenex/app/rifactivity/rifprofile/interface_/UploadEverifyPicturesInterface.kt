/*
 * Single callback that hands the implementer a Bitmap through onEverifyPictureTaken.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

import android.graphics.Bitmap

interface UploadEverifyPicturesInterface {
    fun onEverifyPictureTaken(bitMap: Bitmap)
}
