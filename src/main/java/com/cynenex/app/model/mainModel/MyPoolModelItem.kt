/*
 * One pool entry for a person, with job, location, status and rating fields; the shift count is
 * held as a string.
 */
package com.cynenex.app.model.mainModel

data class MyPoolModelItem(
    val jobName: String,
    val fname: String,
    val address: String,
    val tagFlag: Boolean,
    val poolStatus: String,
    val requestedBy: String,
    val lname: String,
    val city: String,
    val state: String,
    val locCoord: String,
val reviewCount: Long,
val averageRating: Float,
val poolId: String,
val rifId: String,
val totalShiftsCompleted: String,
)
