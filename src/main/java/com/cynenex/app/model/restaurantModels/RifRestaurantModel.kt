package com.cynenex.app.model.restaurantModels

/**
 * A mutable list of RestaurantItem, usable wherever an ArrayList of them is expected.
 */
class RifRestaurantModel : ArrayList<RestaurantItem>()
