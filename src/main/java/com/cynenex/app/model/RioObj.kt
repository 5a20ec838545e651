/*
 * Pairs a business name with its integer rioId, and equality compares both fields.
 */
package com.cynenex.app.model

data class RioObj(
    val businessName: String,
    val rioId: Int
)
