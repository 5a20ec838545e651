/*
 * Immutable response carrying a message, a job object, the rif-job association id, an active flag
 * and an image path.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds each property to the same-named JSON key for Gson.
 */
data class ServiceinterestResponse(
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("jobObj")
    val jobObj: JobObj,
    @SerializedName("rifJobAssocId")
    val rifJobAssocId: Int,
    @SerializedName("jobActive")
    val jobActive: Boolean,
    @SerializedName("jobImagePath")
    val jobImagePath: String
)
