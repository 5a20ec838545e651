/*
 * Gson model for an availability response: a rifId with its time slots, working-type object and
 * shift-time object, each bound to its annotated JSON key.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class Availibilityresponse(
    @SerializedName("t0001TimeSlotList")
    val t0001TimeSlotList: List<T0001TimeSlotList>,
    @SerializedName("t0001WorkingTypeObj")
    val t0001WorkingTypeObj: T0001WorkingTypeObj,
    @SerializedName("t0001ShiftTimeObj")
    val t0001ShiftTimeObj: T0001ShiftTimeObj,
    @SerializedName("rifId")
    val rifId: Int
)
