/*
 * Immutable result holding a response message, a time slot string and two nested objects.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

/**
 * Gson reads both nested objects from JSON keys that match their property names.
 */
data class SaveRifAvailabilityModel(
    val responseMessage: String,
    @SerializedName("t0001ShiftTimeObj")
    val t0001ShiftTimeObj: T0001ShiftTimeObjA1,
    @SerializedName("t0001WorkingTypeObj")
    val t0001WorkingTypeObj: T0001WorkingTypeObjA1,
    val timeSlot: String
)
