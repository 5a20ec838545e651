/*
 * Immutable value pairing an integer job id with a job type string.
 */
package com.cynenex.app.model.offersModel.offerResponse

data class T0044JobTypeObj(
    val jobId: Int,
    val jobType: String
)
