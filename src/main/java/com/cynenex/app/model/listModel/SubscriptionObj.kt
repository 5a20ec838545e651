/*
 * Subscription plan record; the data class gives value equality and copy over all seven fields.
 */
package com.cynenex.app.model.listModel

data class SubscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
