/*
 * Immutable record of business name, rating, review count, string id and a Double fee.
 */
package com.cynenex.app.model.rifModel.pojo.watchlistmodel

data class T0100RioObj(
    val averageRating: Float,
    val businessName: String,
    val reviewCount: Int,
    val rioId: String,
    val plugFee: Double
)
