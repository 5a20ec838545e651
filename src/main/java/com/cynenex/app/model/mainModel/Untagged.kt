/*
 * Holds one untagged pool record with the same thirteen fields as Tagged, kept as a separate type.
 */
package com.cynenex.app.model.mainModel

/**
 * Equality and hashCode are generated from all fields and are never equal to a Tagged instance.
 */
data class Untagged(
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
