/*
 * Immutable value holder that pairs a string rioId with a businessName.
 */
package com.cynenex.app.model

data class T0100Rio(
    val businessName: String,
    val rioId: String
)
