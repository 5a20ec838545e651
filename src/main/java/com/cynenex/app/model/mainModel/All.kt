/*
 * A flat value record for one pool entry: a person's name, job, location, rating, shift count,
 * pool status and tag flag.
 */
package com.cynenex.app.model.mainModel

data class All(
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
