/*
 * Holds a business name and integer rioId, the same shape as T0100RioObj.
 */
package com.cynenex.app.modal

data class T0100RioObjX(
    val businessName: String,
    val rioId: Int
)
