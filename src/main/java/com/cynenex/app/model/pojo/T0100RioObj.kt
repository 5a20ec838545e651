/*
 * Immutable record of a business name with Double average rating, review count and integer rioId.
 */
package com.cynenex.app.model.pojo

data class T0100RioObj(
    val averageRating: Double,
    val businessName: String,
    val reviewCount: Int,
    val rioId: Int
)
