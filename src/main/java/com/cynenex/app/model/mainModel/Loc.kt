/*
 * Business location with its address, name, integer id and average rating.
 */
package com.cynenex.app.model.mainModel

data class Loc(
    val address: String,
    val averageRating: Double,
    val businessName: String,
    val rioId: Int
)
