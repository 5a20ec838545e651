/*
 * Immutable record of one person's profile and work statistics; most counts are held as strings,
 * and only averageRating is numeric.
 */
package com.cynenex.app.model.pojo.pluginrequestrif

/**
 * Equality and hashCode cover all sixteen properties, including the order of jobList.
 */
data class T0041RifObj(
    val accountId: String,
    val address: String,
    val averageRating: Double,
    val calledOutCount: String,
    val dob: String,
    val fname: String,
    val followersCount: String,
    val jobList: List<String>,
    val lname: String,
    val noShowCount: String,
    val phoneNumber: String,
    val reviewCount: String,
    val rifId: String,
    val totalShiftsCompleted: String,
    val totalWorkingTime: String,
    val viewCount: String
)
