/*
 * Immutable pair of an integer job id and its job type text.
 */
package com.cynenex.app.model.pojo

data class T0044JobTypeObj(
    val jobId: Int,
    val jobType: String,
)
