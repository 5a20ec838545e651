/*
 * Plain value pairing a numeric rioId with a businessName.
 */
package com.cynenex.app.model.rioModel

data class DefaultRIO(
    val rioId: Int,
    val businessName: String
)
