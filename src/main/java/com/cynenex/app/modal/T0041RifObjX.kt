/*
 * Holds one rider-style profile record; its data-class equality, hashing and copy cover all
 * sixteen properties.
 */
package com.cynenex.app.modal

/**
 * dob is typed Any, so any code reading it must check its runtime type before use.
 */
data class T0041RifObjX(
    val accountId: String,
    val address: String,
    val averageRating: Int,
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
