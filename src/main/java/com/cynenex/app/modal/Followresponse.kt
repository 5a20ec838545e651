/*
 * Pairs a follow id, held as a Long, with a response message.
 */
package com.cynenex.app.modal

data class Followresponse(
    val followId: Long,
    val responseMessage: String
)
