/*
 * Immutable value holding a response message and two string ids, compared field by field.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioSaveUserNewModel(
    val responseMessage: String,
    val rioId: String,
    val cynenexId: String
)
