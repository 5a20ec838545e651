/*
 * Restaurant-type entry pairing a numeric id with its type label.
 */
package com.cynenex.app.community.communityModel

data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
