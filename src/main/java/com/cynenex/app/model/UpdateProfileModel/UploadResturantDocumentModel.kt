/*
 * Value-compared pair of non-null strings: an uploaded fileName and its responseMessage.
 */
package com.cynenex.app.model.UpdateProfileModel

data class UploadResturantDocumentModel(
    val fileName: String,
    val responseMessage: String
)
