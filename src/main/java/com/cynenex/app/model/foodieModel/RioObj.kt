/*
 * Value pair linking a business name to its numeric Rio id.
 */
package com.cynenex.app.model.foodieModel

data class RioObj(
    val businessName: String,
    val rioId: Int
)
