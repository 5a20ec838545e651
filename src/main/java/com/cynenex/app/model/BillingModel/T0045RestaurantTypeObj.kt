/*
 * Immutable pairing of a restaurant type name with its integer id.
 */
package com.cynenex.app.model.BillingModel

data class T0045RestaurantTypeObj(
    val restaurantType: String,
    val restaurantTypeId: Int
)
