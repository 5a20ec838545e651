/*
 * Pairs a file name with a response message in one immutable value.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioImageUploadModel(val fileName: String, val responseMessage: String)
