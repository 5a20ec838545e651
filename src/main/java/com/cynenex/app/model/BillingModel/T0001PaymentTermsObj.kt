/*
 * Immutable lookup entry with the same three fields as T0001JobApplicationObj: code, integer id
 * and value.
 */
package com.cynenex.app.model.BillingModel

data class T0001PaymentTermsObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
