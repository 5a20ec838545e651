/*
 * Holds one JSON record mapped by Gson reflection, with no behaviour of its own. Nested objects go
 * into the NoOfEmployeesA and T004x…A classes, and fields typed Any take whatever JSON value
 * arrives.
 */
package com.cynenex.app.model.UpdateProfileModel

import com.google.gson.annotations.SerializedName

data class FetchRioUserNewModelItem(
    val active: Boolean,
    val activeOffersCount: Int,
    val address: String,
    val availableOffersCount: Int,
    val averageRating: Double,
    val businessName: String,
    val city: Any,
    val completedOffersCount: Int,
    val contactPersonName: String,
    val contactPersonNumber: Long,
    val countOfRioInOffer: Int,
    val countOfRioInOpenOffer: Int,
    val country: Any,
    val county: Any,
    val desc: String,
    val docApproval: Boolean,
    val emailAddress: String,
    val followersCount: Int,
    val jobApplicationName: Any,
    val line1: Any,
    val line2: Any,
    val locCoord: String,
    @SerializedName("noOfEmployees")
    val noOfEmployees: NoOfEmployeesA,
    val offerPostingEnabled: Boolean,
    val owner: String,
    val parentRioId: Any,
    val payPalAccount: Any,
    val phoneNumber: Long,
    val plugFee: Any,
    val preferredLanguage: Any,
    val reviewCount: Int,
    val rioId: Int,
    val state: Any,
    val cynenexId: String,
    val superParentRioId: Any,
    val t0001JobApplicationObj: Any,
    @SerializedName("t0045RestaurantTypeObj")
    val t0045RestaurantTypeObj: T0045RestaurantTypeObjA,
    @SerializedName("t0046FranchiseListObj")
    val t0046FranchiseListObj: T0046FranchiseListObjA,
    @SerializedName("t0047CuisineTypeObj")
    val t0047CuisineTypeObj: T0047CuisineTypeObjA,
    val t0051subscriptionObj: Any,
    val tinNumber: String,
    val viewCount: Int,
    val websiteUrl: String,
    val zip: Any
)
