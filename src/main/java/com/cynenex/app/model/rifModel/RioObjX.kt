/*
 * Pairs a business name with an integer rioId; RioVideoModelItem holds one as rioObj.
 */
package com.cynenex.app.model.rifModel

data class RioObjX(
    val businessName: String,
    val rioId: Int
)
