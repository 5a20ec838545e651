/*
 * Gson-mapped lookup entry whose annotations pin the keys lookupCode, lookupId and lookupValue
 * against property renames.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0001WorkingTypeObj(
    @SerializedName("lookupCode")
    val lookupCode: String,
    @SerializedName("lookupId")
    val lookupId: Int,
    @SerializedName("lookupValue")
    val lookupValue: String
)
