/*
 * Immutable value pairing an integer job id with a job type.
 */
package com.cynenex.app.model.pojo

data class JobObj(
    val jobId: Int,
    val jobType: String
)
