/*
 * Holds one profile record as an immutable data class, grouping identity, address, work
 * preferences, ratings, no-show tallies, paging fields and a nested T0051subscriptionObj. Kotlin
 * generates equality, hashCode, toString, copy and componentN from these constructor properties.
 */
package com.cynenex.app.model.mainModel

/**
 * Every property is non-nullable, so each value, including the nested object, must be supplied at
 * construction; dob, hourlyRate and locCoord stay as raw strings.
 */
data class RifModelItem(
    val accountId: String,
    val active: Boolean,
    val address: String,
    val averageRating: Double,
    val calledOutCount: Int,
    val city: String,
    val country: String,
    val county: String,
    val desiredWorkDistance: Int,
    val dob: String,
    val eNotice: String,
    val ePoster: String,
    val email: String,
    val fname: String,
    val followersCount: Int,
    val gender: String,
    val hourlyRate: String,
    val jobList: List<String>,
    val legalToWorkInUS: Boolean,
    val line1: String,
    val line2: String,
    val lname: String,
    val locCoord: String,
    val noShow: Int,
    val noShowAmountDue: Double,
    val noShowCount: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val payPalAccount: String,
    val phoneNumber: String,
    val plugFee: Double,
    val preferredLanguage: String,
    val reviewCount: Int,
    val rifId: Int,
    val shortBio: String,
    val state: String,
    val t0051subscriptionObj: T0051subscriptionObj,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val usCitizen: Boolean,
    val userId: String,
    val viewCount: Int,
    val tagFlag: Boolean
)
