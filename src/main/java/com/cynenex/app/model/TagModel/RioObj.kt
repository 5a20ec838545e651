/*
 * Wraps one integer rioId, unlike SubRio, whose rioId is a String.
 */
package com.cynenex.app.model.TagModel

data class RioObj(
    val rioId: Int
)
