/*
 * Pairs a response code and message with a mutable list of nearest locations.
 */
package com.cynenex.app.model.mainModel

data class RIFNearestCommunityModel(
    val code: String,
    val locList: ArrayList<NearestLocationRif>,
    val responseMessage: String
)
