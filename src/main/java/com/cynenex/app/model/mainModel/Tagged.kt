/*
 * Holds one tagged pool record: name parts, job, address and coordinate text, pool ids and status,
 * rating and completion counts.
 */
package com.cynenex.app.model.mainModel

/**
 * Generated equals compares all thirteen fields, and a Tagged never equals an Untagged with
 * identical values.
 */
data class Tagged(
    val address: String,
    val averageRating: Double,
    val fname: String,
    val jobName: String,
    val lname: String,
    val locCoord: String,
    val poolId: Int,
    val poolStatus: String,
    val requestedBy: String,
    val reviewCount: Int,
    val rifId: Int,
    val tagFlag: Boolean,
    val totalShiftsCompleted: Int
)
