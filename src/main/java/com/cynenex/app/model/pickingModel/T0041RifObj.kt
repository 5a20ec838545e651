/*
 * Holds one person's profile and work statistics as an immutable value, with equality, copy and
 * destructuring generated over all sixteen fields.
 */
package com.cynenex.app.model.pickingModel

/**
 * dob is typed Any, so callers must check or cast it before using it.
 */
data class T0041RifObj(
    val accountId: String,
    val address: String,
    val averageRating: Double,
    val calledOutCount: Int,
    val dob: Any,
    val fname: String,
    val followersCount: Int,
    val jobList: List<String>,
    val lname: String,
    val noShowCount: Int,
    val phoneNumber: Long,
    val reviewCount: Int,
    val rifId: Int,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val viewCount: Int
)
