package com.cynenex.app.model.rifModel.resmodel

import java.util.ArrayList

/**
 * Every list holds All entries, including Connected, Favorites and Plug_Req.
 */
data class RifMyRestaurantModel(
    val restaurantList: ArrayList<All>,
    val Connected: ArrayList<All>,
    val Favorites: ArrayList<All>,
    val Following: ArrayList<All>,
    val Plug_Req: ArrayList<All>,
    val Plug_Req_Sent: ArrayList<All>,
    val code: String,
    val responseMessage: String
)
