/*
 * Describes one pool entry: the person's name, job, address, coordinates, rating, review and shift
 * counts, status and tag flag.
 */
package com.cynenex.app.model.poolmodel

data class PoolItem(
    val address: String,
    val averageRating: Int,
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
