/*
 * Subscription plan with active flag, amount, plug fee, type, description and a validity length
 * counted in months.
 */
package com.cynenex.app.community.communityModel

data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
