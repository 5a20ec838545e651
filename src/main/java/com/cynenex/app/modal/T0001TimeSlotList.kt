/*
 * Lookup entry read from JSON; each SerializedName keeps its key fixed even if the property is
 * renamed.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0001TimeSlotList(
    @SerializedName("lookupCode")
    val lookupCode: String,
    @SerializedName("lookupId")
    val lookupId: Int,
    @SerializedName("lookupValue")
    val lookupValue: String
)
