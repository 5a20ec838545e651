/*
 * Immutable response value holding code, responseMessage, rioId and cynenexId; equality compares
 * all four.
 */
package com.cynenex.app.model.foodieModel

data class UpgradeToRioModel(
    val code: String,
    val responseMessage: String,
    val rioId: Int,
    val cynenexId: String
)
