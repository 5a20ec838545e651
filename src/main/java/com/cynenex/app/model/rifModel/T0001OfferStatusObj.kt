/*
 * Holds one offer-status lookup entry made of an id, a code and a value.
 */
package com.cynenex.app.model.rifModel

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
