/*
 * Immutable cuisine entry of integer id and name, compared by value.
 */
package com.cynenex.app.model.pojo.restaurent

data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
