/*
 * Pairs a response message with a views id in one plain value record.
 */
package com.cynenex.app.model.mainModel

data class CountModel(
    val responseMessage: String,
    val viewsId: Int
)
