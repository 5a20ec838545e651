/*
 * Links an offer, the applying rif record and its status; only responseMessage is mutable,
 * defaulting to null.
 */
package com.cynenex.app.ankit.model.response

data class OfferRequests(
    val t0041RifAppliedObj: T0041RifAppliedObj,
    val offerAppliedId: Int,
    val t0200OfferObj: T0200OfferObj,
    val offerAppliedDate: Long,
    var responseMessage: String? = null,
    val t0001_OfferStatusObj: T0001_OfferStatusObj,
)
