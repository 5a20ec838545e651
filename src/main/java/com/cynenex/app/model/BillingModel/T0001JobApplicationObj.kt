/*
 * Immutable lookup entry holding a code, an integer id and a display value; Kotlin generates
 * value-based equality and copy for it.
 */
package com.cynenex.app.model.BillingModel

data class T0001JobApplicationObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
