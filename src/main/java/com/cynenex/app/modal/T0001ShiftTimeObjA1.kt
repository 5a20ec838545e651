/*
 * Minimal lookup reference holding only the integer lookupId, the form nested in
 * SaveRifAvailabilityModel.
 */
package com.cynenex.app.modal

data class T0001ShiftTimeObjA1(
    val lookupId: Int
)
