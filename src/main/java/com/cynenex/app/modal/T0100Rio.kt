/*
 * Pairs a business name with an integer rioId; equality compares both fields.
 */
package com.cynenex.app.modal

data class T0100Rio(
    val businessName: String,
    val rioId: Int
)
