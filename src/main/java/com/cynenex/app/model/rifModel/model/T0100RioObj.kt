package com.cynenex.app.model.rifModel.model

import java.io.Serializable

/**
 * Equality covers all fields, so instances with the same rioId but different rating or count are
 * unequal.
 */
data class T0100RioObj(
    val averageRating: Double, // [_ Average Rating
    val businessName: String, // [_ business_name
    val reviewCount: Int, // [_ Review Count
    val rioId: Int // from [_ ID
) : Serializable
