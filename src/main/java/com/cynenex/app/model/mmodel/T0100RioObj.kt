/*
 * Pairs a business name with its integer rioId, nested in payment records.
 */
package com.cynenex.app.model.mmodel

data class T0100RioObj(
    val businessName: String,
    val rioId:Int,
)
