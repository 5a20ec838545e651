/*
 * Holds a pool status lookup as a numeric id, a code and a value.
 */
package com.cynenex.app.model.pickingModel

data class T0001PoolStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
