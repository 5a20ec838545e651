package com.cynenex.app.rioactivity.rioprofile.interfaces

import android.graphics.Bitmap

/**
 * Callbacks delivering a food menu either as a Bitmap or as a PDF path.
 */
interface UploadFoodMenuInterface {
    fun onFoodMenuTaken(bitMap: Bitmap)
    fun onTakeFoodPdf(pdfPath: String)
}
