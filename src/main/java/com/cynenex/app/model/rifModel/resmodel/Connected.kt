/*
 * Restaurant summary like All, but with a numeric rioId and no location.
 */
package com.cynenex.app.model.rifModel.resmodel

data class Connected(
    val averageRating: Double,
    val businessName: String,
    val favouriteFlag: Boolean,
    val reviewCount: Int,
    val rioId: Int
)
