/*
 * Separate type with RioObj's fields; instances of the two never compare equal.
 */
package com.cynenex.app.model.mainModel

data class RioObjX(
    val businessName: String,
    val rioId: Int
)
