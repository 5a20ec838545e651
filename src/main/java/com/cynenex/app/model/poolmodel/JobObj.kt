/*
 * Pairs a job's numeric id with its type string.
 */
package com.cynenex.app.model.poolmodel

data class JobObj(
    val jobId: Int,
    val jobType: String
)
