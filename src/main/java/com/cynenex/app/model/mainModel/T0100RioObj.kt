/*
 * Immutable data holder pairing an integer id with a business name; data class equality compares
 * both fields.
 */
package com.cynenex.app.model.mainModel

data class T0100RioObj(
    val businessName: String,
    val rioId: Int
)
