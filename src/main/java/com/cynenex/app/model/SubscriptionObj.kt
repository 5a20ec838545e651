/*
 * Holds one subscription record: its amount, plug fee, validity and days left, plus its
 * subscription and association ids.
 */
package com.cynenex.app.model

data class SubscriptionObj(
    val active: Boolean,
    val amount: Double,
    val daysLeft: Int,
    val description: String,
    val plugFee: Double,
    val subscribedDate: Long,
    val subscriptionAssocId: Int,
    val subscriptionId: Int,
    val type: String,
    val validityDays: Int
)
