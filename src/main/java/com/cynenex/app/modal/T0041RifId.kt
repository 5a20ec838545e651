/*
 * Wraps a rifId integer, which Gson reads from the JSON key rifId.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0041RifId(
    @SerializedName("rifId")
    val rifId: Int
)
