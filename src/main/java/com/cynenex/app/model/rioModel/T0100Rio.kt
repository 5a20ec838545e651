/*
 * Holds businessName and rioId; destructuring yields businessName first, then rioId.
 */
package com.cynenex.app.model.rioModel

data class T0100Rio(
    val businessName: String,
    val rioId: Int
)
