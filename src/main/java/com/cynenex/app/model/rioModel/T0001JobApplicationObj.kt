/*
 * An immutable lookup entry pairing a numeric id with a code and value.
 */
package com.cynenex.app.model.rioModel

data class T0001JobApplicationObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
