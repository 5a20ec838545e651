/*
 * Pairs a restaurant type name with its numeric id.
 */
package com.cynenex.app.model

data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
