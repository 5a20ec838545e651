/*
 * Job id and type pair whose Gson JSON keys are fixed by SerializedName.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class JobObj(
  @SerializedName("jobId") val jobId: Int,
  @SerializedName("jobType") val jobType: String
)
