/*
 * Immutable lookup entry holding a string code, an integer id and a string value.
 */
package com.cynenex.app.modal

data class T0001PoolStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
