/*
 * Immutable record pairing a lookup code and integer id with a value.
 */
package com.cynenex.app.model.pojo.pluginrequestrif

data class T0001PoolStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
