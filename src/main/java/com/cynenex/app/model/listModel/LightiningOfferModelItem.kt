/*
 * Data class for one offer entry; its generated equals compares all twelve fields, which the
 * list's contains and indexOf use.
 */
package com.cynenex.app.model.listModel

data class LightiningOfferModelItem(
    val address: String,
    val averageRating: Double,
    val fname: String,
    val jobName: String,
    val lname: String,
    val locCoord: String,
    val poolFlag: Boolean,
    val city: String,
    val state: String,
    val rifId: Int,
    val totalShiftsCompleted: String,
    val reviewCount: Int
)
