/*
 * Immutable value holder pairing a lookup code and lookup value with their numeric id.
 */
package com.cynenex.app.model.rifModel.pojo.upcomingmodel

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
