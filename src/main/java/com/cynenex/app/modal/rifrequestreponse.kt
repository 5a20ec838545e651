/*
 * Response pairing a poolId with a responseMessage; each SerializedName annotation fixes the JSON
 * key.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class rifrequestreponse(
    @SerializedName("poolId")
    val poolId: Long,
    @SerializedName("responseMessage")
    val responseMessage: String
)
