/*
 * Pairs a restaurant type id with its label, bound to JSON keys restaurantTypeId and
 * restaurantType.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class T0045RestaurantTypeObj(
    @SerializedName("restaurantTypeId") val restaurantTypeId: Int,
    @SerializedName("restaurantType") val restaurantType: String
)
