/*
 * An immutable holder that pairs a result code and a message with an integer payment header id.
 */
package com.cynenex.app.model

data class PaymentSubscriptionModel(
    val code: String,
    val paymentHeaderId: Int,
    val responseMessage: String
)
