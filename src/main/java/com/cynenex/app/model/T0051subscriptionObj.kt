/*
 * Subscription record holding amount, plugFee, validityMonth, type, description, id and an active
 * flag.
 */
package com.cynenex.app.model

data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
