/*
 * Plain value with the same two fields as DefaultRIO.
 */
package com.cynenex.app.model.rioModel

data class FromT0100RioObj(
    val rioId: Int,
    val businessName: String
)
