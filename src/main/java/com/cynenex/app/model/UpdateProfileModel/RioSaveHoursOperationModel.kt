/*
 * Immutable value pairing a response message with an integer hours-operation id.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioSaveHoursOperationModel(
    val responseMessage: String,
    val hoursOperationId: Int
)
