/*
 * Lookup entry with code, id and value, held by Invoicehistory.
 */
package com.cynenex.app.model.BillingModel.invoivehstorypojo

data class T0001PaymentTermsObj (
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
