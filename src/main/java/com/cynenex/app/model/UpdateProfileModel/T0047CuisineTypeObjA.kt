/*
 * Immutable value pairing a cuisine id with a name.
 */
package com.cynenex.app.model.UpdateProfileModel

data class T0047CuisineTypeObjA(
    val cuisineId: Int,
    val name: Any
)
