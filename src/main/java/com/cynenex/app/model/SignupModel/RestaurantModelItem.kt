/*
 * Immutable record of three non-null values; equality compares all three fields.
 */
package com.cynenex.app.model.SignupModel

data class RestaurantModelItem(
    val description: String,
    val restaurantType: String,
    val restaurantTypeId: Int
)
