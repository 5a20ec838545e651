/*
 * Holds rioId and businessName; destructuring yields rioId first, then businessName.
 */
package com.cynenex.app.model.rioModel

data class ToT0100RioObj(
    val rioId: Int,
    val businessName: String
)
