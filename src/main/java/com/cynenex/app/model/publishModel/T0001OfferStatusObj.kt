/*
 * Value record holding an offer status as a lookup code with its value.
 */
package com.cynenex.app.model.publishModel

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupValue: String
)
