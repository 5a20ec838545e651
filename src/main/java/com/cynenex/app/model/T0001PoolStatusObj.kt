/*
 * Holds one lookup entry, and SerializedName pins each JSON key so that renaming a property leaves
 * Gson parsing unchanged.
 */
package com.cynenex.app.model

import com.google.gson.annotations.SerializedName

data class T0001PoolStatusObj(
    @SerializedName("lookupCode")
    val lookupCode: String,
    @SerializedName("lookupId")
    val lookupId: Long,
    @SerializedName("lookupValue")
    val lookupValue: String
)
