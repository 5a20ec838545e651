/*
 * A data class of two id strings and a message, compared field by field.
 */
package com.cynenex.app.model.rifModel

data class RIFAppliedModel(
    val offerAppliedId: String,
    val responseMessage: String,
    val watchlistId: String
)
