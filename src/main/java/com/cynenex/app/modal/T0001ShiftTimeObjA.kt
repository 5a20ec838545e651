/*
 * Immutable lookup entry with code, id and value, without SerializedName annotations.
 */
package com.cynenex.app.modal

data class T0001ShiftTimeObjA(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
