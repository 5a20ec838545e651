/*
 * Immutable subscription record: amount, plug fee, month validity, type, description and active
 * flag.
 */
package com.cynenex.app.community.communityModel

data class T0051subscriptionObjX(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
