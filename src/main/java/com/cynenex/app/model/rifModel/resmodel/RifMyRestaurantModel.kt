/*
 * Groups lists of All entries by relation, such as connected, favorites, following and plug
 * requests, with a response code and message.
 */
package com.cynenex.app.model.rifModel.resmodel

import java.util.ArrayList

data class RifMyRestaurantModel(
    val restaurantList: ArrayList<All>,
    val Connected: ArrayList<All>,
    val Favorites: ArrayList<All>,
    val Following: ArrayList<All>,
    val Plug_Req: ArrayList<All>,
    val Plug_Req_Sent: ArrayList<All>,
    val code: String,
    val responseMessage: String
) {
    // lower-case forms, as the callers write them (Java getters)
    val connected: ArrayList<All> @JvmName("connectedOf") get() = Connected
    /**
     * Each getter returns the capitalized property's own list, so edits show under both names;
     * JvmName avoids a JVM getter-name clash.
     */
    val favorites: ArrayList<All> @JvmName("favoritesOf") get() = Favorites
    val following: ArrayList<All> @JvmName("followingOf") get() = Following
    val plug_Req: ArrayList<All> @JvmName("plug_ReqOf") get() = Plug_Req
    val plug_Req_Sent: ArrayList<All> @JvmName("plug_Req_SentOf") get() = Plug_Req_Sent
}
