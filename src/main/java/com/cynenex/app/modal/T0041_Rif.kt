/*
 * Holds a single rifId, bound by Gson to the JSON key rifId.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0041_Rif(
    @SerializedName("rifId") val rifId: Int
)
