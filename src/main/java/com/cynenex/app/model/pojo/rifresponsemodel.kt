/*
 * Immutable pair of a pool identifier and a response message, with generated equality and copy.
 */
package com.cynenex.app.model.pojo

data class rifresponsemodel(
    val poolId: String,
    val responseMessage: String
)
