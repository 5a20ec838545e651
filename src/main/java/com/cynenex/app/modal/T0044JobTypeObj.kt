/*
 * Pairs a job id with its type label, bound to JSON keys jobId and jobType.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0044JobTypeObj(
    @SerializedName("jobId") val jobId: Int,
    @SerializedName("jobType") val jobType: String
)
