/*
 * Immutable data holder for one offer returned by the server: shift start and end times, payment
 * terms, location, title and target.
 */
package com.cynenex.app.ankit.model.response

data class T0200OfferObj(
    val shiftTo: Long,
    val paymentValue: String,
    val shiftFrom: Long,
    val offerId: Int,
    val locationCoor: String,
    val addInfo: String,
    val title: String,
    val paymentMethodType: String,
    val uniformProvided: Boolean,
    val paymentType: String,
    val target: String
)
