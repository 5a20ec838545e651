/*
 * An applied offer with its status, offer and RIF-applied objects, where only responseMessage can
 * be reassigned.
 */
package com.cynenex.app.model.rifModel

data class RIFInviteJobModelItem(
    val offerAppliedDate: Long,
    val offerAppliedId: Int,
    val t0001_OfferStatusObj: T0001OfferStatusObj,
    val t0041RifAppliedObj: T0041RifAppliedObj,
    val t0200OfferObj: T0200OfferObj,
    var responseMessage: String
)
