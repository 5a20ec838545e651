/*
 * Immutable lookup entry holding a code, a numeric id and a value string.
 */
package com.cynenex.app.model.serviceModel

data class PaymentObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
