/*
 * Holds the same three lookup fields as T0001PoolStatusObj, as a separate immutable type.
 */
package com.cynenex.app.modal

data class T0001PoolStatusObjX(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
