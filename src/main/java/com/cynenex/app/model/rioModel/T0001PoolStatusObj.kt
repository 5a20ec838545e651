/*
 * Has the same id, code and value fields as T0001JobApplicationObj.
 */
package com.cynenex.app.model.rioModel

data class T0001PoolStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
