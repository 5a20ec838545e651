/*
 * An immutable holder for a code, a final amount, a message and a T0053Promo value.
 */
package com.cynenex.app.model

data class PromoCodeModel(
    val code: String,
    val finalAmount: Double,
    val responseMessage: String,
    val t0053Promo: T0053Promo
)
