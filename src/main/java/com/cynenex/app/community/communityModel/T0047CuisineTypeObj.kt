/*
 * Cuisine entry pairing a numeric id with its name.
 */
package com.cynenex.app.community.communityModel

data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
