/*
 * Immutable pair of an offer id and a response message.
 */
package com.cynenex.app.model

data class CreateOfferModel(
    val offerId: String,
    val responseMessage: String
)
