/*
 * Subscription record in which every field is nullable, so any value may be absent; amounts are
 * doubles and validity is a whole number of months.
 */
package com.cynenex.app.model.BillingModel

data class T0051subscriptionObj(
    val active: Boolean?,
    val amount: Double?,
    val description: String?,
    val plugFee: Double?,
    val subscriptionId: Int?,
    val type: String?,
    val validityMonth: Int?
)
