/*
 * Holds an integer favouritesId and a responseMessage string, compared by value.
 */
package com.cynenex.app.model.restaurantModels

data class FavouriteResponse(
    val favouritesId: Int,
    val responseMessage: String
)
