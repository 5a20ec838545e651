/*
 * Promo record holding a code, its id, discountType, discountValue and a status flag.
 */
package com.cynenex.app.model

data class T0053Promo(
    val discountType: String,
    val discountValue: Double,
    val promoCode: String,
    val promoCodeId: Int,
    val status: Boolean
)
