/*
 * Pairs a response message with the saved work-experience record's integer id.
 */
package com.cynenex.app.model

data class RifSaveWorkExperinceModel(
    val responseMessage: String,
    val workExperienceId: Int
)
