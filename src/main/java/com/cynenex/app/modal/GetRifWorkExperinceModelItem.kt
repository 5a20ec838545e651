/*
 * Holds one work-experience record filled from JSON by Gson, with nested typed objects for the
 * t0041 to t0047 fields, Long dates and an Int id.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

/**
 * franchise_Name and posExperience are typed Any, so Gson picks their runtime type from the JSON.
 */
data class GetRifWorkExperinceModelItem(
    val description: String,
    val endDate: Long,
    val franchise_Name: Any,
    val posExperience: Any,
    val restaurant_Name: String,
    val startDate: Long,
    val t0041_Rif: T0041Rif,
    @SerializedName("t0044JobTypeObj")
    val t0044JobTypeObj: T0044JobTypeObjA,

    @SerializedName("t0045RestaurantTypeObj")
    val t0045RestaurantTypeObj: T0045RestaurantTypeObjA,
    @SerializedName("t0046FranchiseNameObj")
    val t0046FranchiseNameObj: T0046FranchiseNameObjA,
    val t0047CuisineObj: T0047CuisineObj,
    val workExperienceId: Int,
    val yearsOfExp: String
)
