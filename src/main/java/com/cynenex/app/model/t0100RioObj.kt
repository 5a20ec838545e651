/*
 * Gson reads rioId and businessName; the businessName value lands in the lookupId property.
 */
package com.cynenex.app.model

import com.google.gson.annotations.SerializedName

data class t0100RioObj(
    @SerializedName("rioId") val rioId: Long,
    @SerializedName("businessName") val lookupId: String
)
