/*
 * Lookup entry that pairs a numeric id with a code string and a value string.
 */
package com.cynenex.app.model.BillingModel

data class NoOfEmployees(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
