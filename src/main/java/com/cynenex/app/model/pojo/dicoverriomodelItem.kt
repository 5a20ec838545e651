/*
 * Immutable value holding one business entry's location, rating and count figures, favourite and
 * pool flags and a response message; generated equality compares all thirteen fields.
 */
package com.cynenex.app.model.pojo

data class dicoverriomodelItem(
    val address: String,
    val availableOffersCount: Long,
    val averageRating: Float,
    val businessName: String,
    val favouriteFlag: Boolean,
    val locCoord: String,
    val poolFlag: Boolean,
    val reviewCount: Long,
    val rioId: String,
    val favouritesId: String,
    val responseMessage: String,
    val city: String,
    val state: String,
)
