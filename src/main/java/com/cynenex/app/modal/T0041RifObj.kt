/*
 * Flat record keyed by rifId that combines personal details, activity counts and an average
 * rating.
 */
package com.cynenex.app.modal

data class T0041RifObj(
    val accountId: String,
    val address: String,
    val averageRating: Float,
    val calledOutCount: Int,
    val dob: Long,
    val fname: String,
    val followersCount: Int,
    val jobList: List<Any>,
    val lname: String,
    val noShowCount: Int,
    val phoneNumber: Long,
    val reviewCount: Int,
    val rifId: Int,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val viewCount: Int
)
