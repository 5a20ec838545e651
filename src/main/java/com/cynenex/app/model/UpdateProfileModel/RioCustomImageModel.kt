/*
 * Pairs a file name with a response message as one immutable value.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioCustomImageModel(
    val fileName: String,
    val responseMessage: String
)
