/*
 * Immutable data holder for one profile record with personal details, activity counts, an average
 * rating and a list of job strings.
 */
package com.cynenex.app.model.mainModel

/**
 * accountId and dob are typed Any, so callers must check or cast them before use.
 */
data class T0041RifObj(
    val accountId: Any,
    val address: String,
    val averageRating: Double,
    val calledOutCount: Int,
    val dob: Any,
    val fname: String,
    val followersCount: Int,
    val jobList: List<String>,
    val lname: String,
    val noShowCount: Int,
    val phoneNumber: String,
    val reviewCount: Int,
    val rifId: Int,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val viewCount: Int
)
