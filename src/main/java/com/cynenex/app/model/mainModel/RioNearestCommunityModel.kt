/*
 * Wraps a list of RioCommunityModelItem locations with a response code and message.
 */
package com.cynenex.app.model.mainModel

import com.cynenex.app.model.rioModel.RioCommunityModelItem

data class RioNearestCommunityModel(
    val code: String,
    val locList: ArrayList<RioCommunityModelItem>,
    val responseMessage: String
)
