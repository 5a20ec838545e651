/*
 * Immutable value pairing an integer lookup id with code and value strings.
 */
package com.cynenex.app.model.offersModel.offerResponse

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
