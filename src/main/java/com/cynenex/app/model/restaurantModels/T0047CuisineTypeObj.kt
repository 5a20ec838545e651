package com.cynenex.app.model.restaurantModels

/**
 * Equality depends on both cuisineId and name, not the id alone.
 */
data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
