/*
 * Immutable wrapper holding a single response message string.
 */
package com.cynenex.app.model

data class DeleteRifWorkExperinceModel (
    val responseMessage : String
)
