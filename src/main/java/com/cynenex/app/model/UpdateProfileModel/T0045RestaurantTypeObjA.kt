/*
 * Pairs a restaurant type value, typed Any, with its integer id.
 */
package com.cynenex.app.model.UpdateProfileModel

data class T0045RestaurantTypeObjA(
    val restaurantType: Any,
    val restaurantTypeId: Int
)
