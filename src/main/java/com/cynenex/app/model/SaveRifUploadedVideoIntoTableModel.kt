/*
 * Holds the returned photo_Id together with its response message text.
 */
package com.cynenex.app.model

data class SaveRifUploadedVideoIntoTableModel(
    val photo_Id: Int,
    val responseMessage: String
)
