/*
 * Immutable wrapper for a single integer rioId, compared by value.
 */
package com.cynenex.app.model.pojo

data class RioObj(
    val rioId: Int
)
