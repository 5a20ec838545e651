/*
 * Holds one lookup entry as a code, a numeric id and a text value.
 */
package com.cynenex.app.modal

data class T0001TimeSlot(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
