/*
 * Holds a lookup code with its matching value, used as an offer's status.
 */
package com.cynenex.app.model.offersModel.update

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupValue: String
)
