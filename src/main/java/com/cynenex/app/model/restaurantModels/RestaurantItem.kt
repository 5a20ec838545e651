package com.cynenex.app.model.restaurantModels

/**
 * Two items are equal only when description, type name and type id all match.
 */
data class RestaurantItem(
    val description: String,
    val restaurantType: String,
    val restaurantTypeId: Int
)
