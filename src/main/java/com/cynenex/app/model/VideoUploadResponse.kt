/*
 * Pairs a numeric photo_Id with a responseMessage string for a video upload.
 */
package com.cynenex.app.model

data class VideoUploadResponse(
    val photo_Id: Int,
    val responseMessage: String
)
