/*
 * Immutable value pairing a restaurantType label with its integer restaurantTypeId.
 */
package com.cynenex.app.model.rioModel

data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
