/*
 * Immutable pairing of a cuisine's integer id with its name.
 */
package com.cynenex.app.model.BillingModel

data class T0047CuisineTypeObj(
    val cuisineId: Int,
    val name: String
)
