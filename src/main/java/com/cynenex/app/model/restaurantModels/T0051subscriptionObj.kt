package com.cynenex.app.model.restaurantModels

/**
 * All seven fields take part in equals, so differing only in plugFee makes two objects unequal.
 */
data class T0051subscriptionObj(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
