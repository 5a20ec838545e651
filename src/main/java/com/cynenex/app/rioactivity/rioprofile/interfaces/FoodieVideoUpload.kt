package com.cynenex.app.rioactivity.rioprofile.interfaces

import android.graphics.Bitmap

/**
 * Callbacks passing a Bitmap for a foodie image or a food profile image.
 */
interface FoodieVideoUpload {
    fun uploadFoodieImage(map: Bitmap)

    fun uploadFoodProfileImage(map: Bitmap)
}
