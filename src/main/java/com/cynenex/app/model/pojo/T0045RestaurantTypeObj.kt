/*
 * Immutable pair of a restaurant type label and its integer id.
 */
package com.cynenex.app.model.pojo

data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
