/*
 * Pairs a business name with its integer rioId as an immutable value with generated equality.
 */
package com.cynenex.app.model.pickingModel

data class T0100RioObj(
    val businessName: String,
    val rioId: Int
)
