/*
 * Holds one job-to-rif association record for Gson, with the job and rif objects mapped from keys
 * "jobObj" and "rifObj".
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class FetchRifServiceInterestModelItem(
    val jobActive: Boolean,
    val jobImagePath: String,
    @SerializedName("jobObj")
    val jobObj: JobObjA,
    val rifJobAssocId: Int,
    @SerializedName("rifObj")
    val rifObj: RifObjA
)
