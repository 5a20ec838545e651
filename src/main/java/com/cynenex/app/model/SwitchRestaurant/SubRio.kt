/*
 * Pairs a business name with a rioId, both stored as strings.
 */
package com.cynenex.app.model.SwitchRestaurant

data class SubRio(
    val businessName: String,
    val rioId: String
)
