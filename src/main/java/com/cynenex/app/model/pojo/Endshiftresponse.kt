/*
 * Immutable value holding a response code, offer id and message.
 */
package com.cynenex.app.model.pojo

data class Endshiftresponse(
    val code: String,
    val offerId: Int,
    val responseMessage: String
)
