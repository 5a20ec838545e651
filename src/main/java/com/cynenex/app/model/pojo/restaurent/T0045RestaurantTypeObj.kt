/*
 * Immutable pair of restaurant type text and integer id, compared by value.
 */
package com.cynenex.app.model.pojo.restaurent

data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
