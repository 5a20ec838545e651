/*
 * Pairs a last and first name with an integer rifId for Gson.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class RifObj(
    @SerializedName("lName") val lName: String,
    @SerializedName("fName") val fName : String,
    @SerializedName("rifId") val rifId : Int

)
