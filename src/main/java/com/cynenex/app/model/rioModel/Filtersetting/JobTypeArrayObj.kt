/*
 * Immutable record tying a job type name and description to a numeric jobId.
 */
package com.cynenex.app.model.rioModel.Filtersetting

data class JobTypeArrayObj(
    val description: String,
    val jobId: Int,
    val jobType: String
)
