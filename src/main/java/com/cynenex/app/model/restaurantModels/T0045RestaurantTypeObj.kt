package com.cynenex.app.model.restaurantModels

/**
 * Holds the type name and id without RestaurantItem's description.
 */
data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
