/*
 * Immutable pair of cuisineId and name; equality compares both fields.
 */
package com.cynenex.app.model.rioModel

data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
