/*
 * Holds one integer rioId, the same shape as RioObj but a separate type.
 */
package com.cynenex.app.model.TagModel

data class T0100Rio(
    val rioId: Int
)
