/*
 * Immutable lookup entry holding a code, a numeric id and a value, compared by value.
 */
package com.cynenex.app.model

data class GetRifShiftTypeModelItem(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
