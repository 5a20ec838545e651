/*
 * Immutable value pairing a fileName with a responseMessage; neither is nullable.
 */
package com.cynenex.app.model.UpdateProfileModel

data class UploadDrinkMenuModel(
    val fileName: String,
    val responseMessage: String
)
