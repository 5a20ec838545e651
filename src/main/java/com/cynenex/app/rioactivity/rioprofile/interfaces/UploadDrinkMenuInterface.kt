package com.cynenex.app.rioactivity.rioprofile.interfaces

import android.graphics.Bitmap

/**
 * Callbacks delivering a drink menu either as a Bitmap or as a PDF path.
 */
interface UploadDrinkMenuInterface {
    fun onDrinkMenuTaken(bitMap: Bitmap)
    fun onTakeDrinkPdf(pdfPath: String)
}
