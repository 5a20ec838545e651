package com.cynenex.app.model.publishModel

/**
 * Equality also compares the nested T0100RioObj field by field.
 */
data class T0200OfferObj(
    val offerId: String,  // Offer ID
    val t0100RioObj: T0100RioObj,  // Nested object for RIO
    val title: String  // Offer title
)
