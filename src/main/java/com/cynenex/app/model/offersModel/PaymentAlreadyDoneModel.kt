/*
 * Holds a response code, a message and whether the payment is already done.
 */
package com.cynenex.app.model.offersModel

data class PaymentAlreadyDoneModel(
    val code: String,
    val paymentDone: Boolean,
    val responseMessage: String
)
