/*
 * Immutable data holder pairing a lookup code and value with an integer id.
 */
package com.cynenex.app.model.mainModel

data class T0001PoolStatusObj(
    val lookupCode:String,
    val lookupId:Int,
    val lookupValue:String
)
