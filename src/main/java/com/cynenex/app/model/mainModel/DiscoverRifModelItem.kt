/*
 * Holds one read-only entry that combines a person's name and job with address, location text and
 * rating statistics.
 */
package com.cynenex.app.model.mainModel

/**
 * Shift and review counts are stored as strings, not numbers.
 */
data class DiscoverRifModelItem(
    val address: String,
    val city: String,
    val state: String,
    val averageRating: Double,
    val fname: String,
    val jobName: String,
    val lname: String,
    val locCoord: String,
    val poolFlag: Boolean,
    val rifId: String,
    val totalShiftsCompleted: String,
    val reviewCount: String
)
