/*
 * Restaurant entry with rating, name, favourite flag, counts, id and location; only state is
 * reassignable.
 */
package com.cynenex.app.model.rifModel.resmodel

data class All(
    val averageRating: Double,
    val businessName: String,
    val favouriteFlag: Boolean,
    val reviewCount: Int,
    val rioId: String,
    val availableOffersCount: Int,
    val locCoord: String,
    val city: String,
    var state: String
)
