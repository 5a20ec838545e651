/*
 * Holds one lookup record from JSON; property names match their Gson keys exactly.
 */
package com.cynenex.app.model

import com.google.gson.annotations.SerializedName

data class availabiltycheckworkres(
    @SerializedName("lookupCode") val lookupCode: String,
    @SerializedName("lookupId") val lookupId: Int,
    @SerializedName("lookupValue") val lookupValue: String
)
