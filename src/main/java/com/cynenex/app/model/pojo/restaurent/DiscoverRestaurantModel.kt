/*
 * Declares a mutable list of DiscoverRestaurantModelItem that adds nothing to ArrayList.
 */
package com.cynenex.app.model.pojo.restaurent

class DiscoverRestaurantModel : ArrayList<DiscoverRestaurantModelItem>()
