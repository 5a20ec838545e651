/*
 * Data holder pairing a business name with its integer rioId.
 */
package com.cynenex.app.model

data class RioObjX(
    val businessName: String,
    val rioId: Int
)
