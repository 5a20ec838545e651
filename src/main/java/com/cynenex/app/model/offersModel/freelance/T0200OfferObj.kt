/*
 * Wraps one offerId string, nested as RateRIOlanceModel's t0200OfferObj.
 */
package com.cynenex.app.model.offersModel.freelance

data class T0200OfferObj(
    val offerId: String
)
