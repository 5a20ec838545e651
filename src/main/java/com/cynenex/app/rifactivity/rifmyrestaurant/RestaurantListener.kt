/*
 * Callbacks from the restaurant tabs to their host: favourite changes, requests for more of a
 * tab's list, and item taps.
 */
package com.cynenex.app.rifactivity.rifmyrestaurant

import com.cynenex.app.model.restaurantModels.RestaurantModelItem
import com.cynenex.app.model.rifModel.resmodel.All

interface RestaurantListener {

    fun clickedFavourite(rioId: String, isFav: Boolean)
    fun loadMoreData(index: Int, list: List<All>)
    fun clickedItem(item: RestaurantModelItem)

}
