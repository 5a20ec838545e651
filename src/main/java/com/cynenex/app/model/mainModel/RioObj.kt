/*
 * Pairs a business name with its numeric rioId as an immutable value.
 */
package com.cynenex.app.model.mainModel

data class RioObj(
    val businessName: String,
    val rioId: Int
)
