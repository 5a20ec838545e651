/*
 * Pairs a business name with an integer rioId; both RifVideo and RioVideo embed it.
 */
package com.cynenex.app.model.followfetchpojo

data class RioObj(
    val businessName: String,
    val rioId: Int
)
