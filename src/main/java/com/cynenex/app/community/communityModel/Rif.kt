/*
 * Holds one account record in a single immutable value type, combining personal, address, rating,
 * no-show, pagination and subscription fields.
 */
package com.cynenex.app.community.communityModel

/**
 * Every one of the 43 constructor properties is a non-null val with no default, so each must be
 * supplied. The generated equals, hashCode, toString and copy use all of them, and fields typed
 * Any must be cast by callers.
 */
data class Rif(
    val accountId: String,
    val active: Boolean,
    val address: String,
    val averageRating: Double,
    val calledOutCount: Int,
    val city: String,
    val country: String,
    val county: String,
    val desiredWorkDistance: Int,
    val dob: Any,
    val eNotice: Any,
    val ePoster: Any,
    val email: String,
    val fname: String,
    val followersCount: Int,
    val gender: String,
    val hourlyRate: Int,
    val jobList: List<Any>,
    val legalToWorkInUS: Boolean,
    val line1: String,
    val line2: String,
    val lname: String,
    val locCoord: String,
    val noShow: Int,
    val noShowAmountDue: Any,
    val noShowCount: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val payPalAccount: Any,
    val phoneNumber: String,
    val plugFee: Double,
    val preferredLanguage: String,
    val reviewCount: Int,
    val rifId: Int,
    val shortBio: Int,
    val state: String,
    val t0051subscriptionObj: T0051subscriptionObj,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val usCitizen: Boolean,
    val userId: Int,
    val viewCount: Int
)
