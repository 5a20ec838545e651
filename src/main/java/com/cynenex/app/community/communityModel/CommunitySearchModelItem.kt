/*
 * Groups one search result's matching challenges, foodies, rifs and rios.
 */
package com.cynenex.app.community.communityModel

data class CommunitySearchModelItem(
    val challengeList: List<Challenge>,
    val foodieList: List<Foodie>,
    val rifList: List<Rif>,
    val rioList: List<Rio>
)
