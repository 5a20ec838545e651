/*
 * Declares the label before the id, so positional construction and component1 follow that order.
 */
package com.cynenex.app.modal

data class T0045RestaurantTypeObjA(
    val restaurantType: String,
    val restaurantTypeId: Int
)
