/*
 * Same shape as the drink menu model: non-null fileName and responseMessage strings.
 */
package com.cynenex.app.model.UpdateProfileModel

data class UploadFoodMenuModel(
    val fileName: String,
    val responseMessage: String
)
