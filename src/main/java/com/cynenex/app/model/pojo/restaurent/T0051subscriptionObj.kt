/*
 * Holds one subscription plan's price, plug fee, type, validity months and active flag.
 */
package com.cynenex.app.model.pojo.restaurent

data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
