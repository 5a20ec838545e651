/*
 * Pairs an offer's string id with its T0001OfferStatusObj status lookup.
 */
package com.cynenex.app.model.offersModel.update

data class UpdateOfferModelItem(
    val offerId: String,
    val t0001_OfferStatusObj: T0001OfferStatusObj
)
