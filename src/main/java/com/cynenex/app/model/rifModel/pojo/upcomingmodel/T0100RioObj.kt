/*
 * Immutable record of a business name with its average rating, review count and rioId.
 */
package com.cynenex.app.model.rifModel.pojo.upcomingmodel

data class T0100RioObj(
    val averageRating: Float,
    val businessName: String,
    val reviewCount: Int,
    val rioId: Int
)
