/*
 * Two callbacks that hand the implementer either a Bitmap or a File, one method per type.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

import android.graphics.Bitmap

import java.io.File

interface UploadPicturesInterface {
    fun onPictureTaken(bitMap: Bitmap)
    fun onFileTaken(file: File)
}
