/*
 * Holds one restaurant type entry, with its integer id, type string and description, all as
 * read-only values.
 */
package com.cynenex.app.modal.Filtersetting

data class RestaurantTypeArrayObj(
    val description: String,
    val restaurantType: String,
    val restaurantTypeId: Int
)
