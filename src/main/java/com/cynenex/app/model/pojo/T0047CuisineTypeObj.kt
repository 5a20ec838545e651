/*
 * Immutable pair of an integer cuisine id and its name text.
 */
package com.cynenex.app.model.pojo

data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
