/*
 * Immutable value holding a business name, rioId, average rating and review count.
 */
package com.cynenex.app.model.offersModel.offerResponse

data class T0100RioObj(
    val averageRating: Double,
    val businessName: String,
    val reviewCount: Int,
    val rioId: String
)
