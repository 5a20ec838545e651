/*
 * Immutable value holder that pairs an integer cuisineId with a string name.
 */
package com.cynenex.app.model

data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
