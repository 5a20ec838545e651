/*
 * Immutable value pairing a businessName string with an integer rioId.
 */
package com.cynenex.app.model.pojo.fetchfollowresponsemodel

data class T0100RioObj(
    val businessName: String,
    val rioId: Int
)
