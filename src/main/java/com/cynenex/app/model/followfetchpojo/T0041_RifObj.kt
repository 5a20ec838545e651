/*
 * Holds fname, lname and a Long rifId, each bound by Gson's @SerializedName to the JSON key of the
 * same name.
 */
package com.cynenex.app.model.followfetchpojo

import com.google.gson.annotations.SerializedName

data class T0041_RifObj(
        @SerializedName("fname")
        val fname: String,
        @SerializedName("lname")
        val lname: String,
        @SerializedName("rifId")
        val rifId: Long
)
