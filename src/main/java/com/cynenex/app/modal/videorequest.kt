/*
 * Pairs a module type with a T0041RifId, and the annotations fix their Gson JSON keys.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class videorequest(
    @SerializedName("moduleType")
    val moduleType: String,
    @SerializedName("t0041RifId")
    val t0041RifId: T0041RifId
)
