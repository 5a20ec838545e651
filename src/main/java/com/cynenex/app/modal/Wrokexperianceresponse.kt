/*
 * Gson fills this data class from a work experience reply, with each property bound to its JSON
 * key by @SerializedName. The T0041_Rif, T0044JobTypeObj, T0045RestaurantTypeObj and
 * T0046FranchiseNameObj values are nested objects, sitting beside the plain franchise and
 * restaurant name strings.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class Wrokexperianceresponse(
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("posExperience")
    val posExperience: String,
    @SerializedName("t0041_Rif")
    val t0041_Rif: T0041_Rif,
    @SerializedName("t0044JobTypeObj")
    val t0044JobTypeObj: T0044JobTypeObj,
    @SerializedName("yearsOfExp")
    val yearsOfExp: String,
    @SerializedName("endDate")
    val endDate: Long,
    @SerializedName("description")
    val description: String,
    @SerializedName("t0046FranchiseNameObj")
    val t0046FranchiseNameObj: T0046FranchiseNameObj,
    @SerializedName("franchise_Name")
    val franchise_Name: String,
    @SerializedName("restaurant_Name")
    val restaurant_Name: String,
    @SerializedName("startDate")
    val startDate: Long,
    @SerializedName("workExperienceId")
    val workExperienceId: Int,
    @SerializedName("t0045RestaurantTypeObj")
    val t0045RestaurantTypeObj: T0045RestaurantTypeObj
)
