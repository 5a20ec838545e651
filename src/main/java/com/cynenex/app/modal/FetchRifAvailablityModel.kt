/*
 * Gson model for rif availability; rifId and t0001TimeSlotList carry no annotation, so Gson
 * matches them by property name.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class FetchRifAvailablityModel(
    val rifId: Int,
    @SerializedName("t0001ShiftTimeObj")
    val t0001ShiftTimeObj: T0001ShiftTimeObjA,
    val t0001TimeSlotList: List<T0001TimeSlot>,
    @SerializedName("t0001WorkingTypeObj")
    val t0001WorkingTypeObj: T0001WorkingTypeObjA
)
