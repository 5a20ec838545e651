/*
 * Carries a single requestedBy string, mapped from JSON by Gson.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class Pooltabresponse(
    @SerializedName("requestedBy") val requestedBy :String
)
