/*
 * Holds one read-only business profile record: counts, rating, contact, address and linked-object
 * fields. It has no logic beyond what a Kotlin data class generates.
 */
package com.cynenex.app.model.rioModel

/**
 * Every property is non-null, so anything building an instance must supply a value for each. The
 * Any-typed ones accept any non-null value. Generated equals, hashCode and copy cover every
 * property, so equality for the Any ones depends on their runtime types.
 */
data class RioCommunityModelItem(
    val active: Boolean,
    val activeOffersCount: Int,
    val address: String,
    val availableOffersCount: Int,
    val averageRating: Double,
    val businessName: String,
    val city: String,
    val completedOffersCount: Int,
    val contactPersonName: String,
    val contactPersonNumber: String,
    val countOfRioInOffer: Int,
    val countOfRioInOpenOffer: Int,
    val country: String,
    val county: String,
    val desc: String,
    val docApproval: Boolean,
    val emailAddress: String,
    val followersCount: Int,
    val jobApplicationName: Any,
    val line1: String,
    val line2: String,
    val locCoord: Any,
    val noOfEmployees: Any,
    val offerPostingEnabled: Boolean,
    val owner: String,
    val parentRioId: Any,
    val payPalAccount: Any,
    val phoneNumber: Long,
    val plugFee: Int,
    val preferredLanguage: String,
    val reviewCount: Int,
    val rioId: Int,
    val state: String,
    val cynenexId: String,
    val superParentRioId: Any,
    val t0001JobApplicationObj: Any,
    val t0045RestaurantTypeObj: Any,
    val t0046FranchiseListObj: Any,
    val t0047CuisineTypeObj: Any,
    val t0051subscriptionObj: Any,
    val tinNumber: String,
    val viewCount: Int,
    val websiteUrl: String,
    val zip: String
)
