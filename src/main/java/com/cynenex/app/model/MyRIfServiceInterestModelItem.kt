/*
 * Immutable item pairing a numeric job id with its type and description text.
 */
package com.cynenex.app.model

data class MyRIfServiceInterestModelItem(
    val description: String,
    val jobId: Int,
    val jobType: String
)
