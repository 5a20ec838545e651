/*
 * Immutable lookup entry with code, id and value, each bound by SerializedName to its same-named
 * JSON key.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0001ShiftTimeObj(
    @SerializedName("lookupCode")
    val lookupCode: String,
    @SerializedName("lookupId")
    val lookupId: Int,
    @SerializedName("lookupValue")
    val lookupValue: String
)
