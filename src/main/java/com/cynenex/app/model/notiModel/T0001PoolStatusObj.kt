/*
 * Pool status lookup entry that pairs a numeric id with its code and value.
 */
package com.cynenex.app.model.notiModel

data class T0001PoolStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
