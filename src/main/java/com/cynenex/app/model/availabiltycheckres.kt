/*
 * Gson fills this immutable class from a JSON object's lookupCode, lookupId and lookupValue keys.
 */
package com.cynenex.app.model

import com.google.gson.annotations.SerializedName

data class availabiltycheckres(
    @SerializedName("lookupCode") val lookupCode: String,
    @SerializedName("lookupId") val lookupId: Int,
    @SerializedName("lookupValue") val lookupValue: String
)
