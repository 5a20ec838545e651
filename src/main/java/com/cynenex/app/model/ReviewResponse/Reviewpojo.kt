/*
 * Aggregates rating scores, a review count and the individual Review entries; personality alone is
 * a Double, and the other scores are Float.
 */
package com.cynenex.app.model.ReviewResponse

data class Reviewpojo(
    val averageRating: Float,
    val performance: Float,
    val personality: Double,
    val presentation: Float,
    val punctual: Float,
    val reviewCount: Int,
    val reviewList: List<Review>,
    val teamPlayer: Float
)
