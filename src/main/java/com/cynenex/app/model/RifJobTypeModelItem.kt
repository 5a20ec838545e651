/*
 * An immutable entry that pairs a numeric jobId with jobType and description strings.
 */
package com.cynenex.app.model

data class RifJobTypeModelItem(
    val description: String,
    val jobId: Int,
    val jobType: String
)
