/*
 * Holds a payment response made of a code, a PayPal URL and a message.
 */
package com.cynenex.app.model.offersModel

data class OfferPaymentModel(
    val code: String,
    val paypalUrl: String,
    val responseMessage: String
)
