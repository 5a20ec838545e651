/*
 * Holds a business name and integer rioId, the same shape as T0100Rio.
 */
package com.cynenex.app.modal

data class T0100RioObj(
    val businessName: String,
    val rioId: Int
)
