/*
 * Immutable pairing of a business name with its integer rioId.
 */
package com.cynenex.app.modal

data class RioObj(
    val businessName: String,
    val rioId: Int
)
