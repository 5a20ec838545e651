/*
 * Immutable value pairing a Long favouritesId with a responseMessage string.
 */
package com.cynenex.app.model.pojo.favourateicon

data class Faourateresponse(
        val favouritesId: Long,
        val responseMessage: String
)
