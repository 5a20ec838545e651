/*
 * Holds one read-only record of a person's profile, address, ratings, work history, paging
 * settings and subscription, with no behavior of its own.
 */
package com.cynenex.app.model.rioModel

/**
 * Kotlin builds equals, hashCode, toString and copy from every constructor property, so items with
 * equal values compare equal, and changing one field means calling copy. All properties are
 * non-nullable vals. eNotice and ePoster are typed Any, so they take any non-null value, and
 * callers must cast them.
 */
data class RIFCommunityModelItem(
    val accountId: String,
    val active: Boolean,
    val address: String,
    val averageRating: Double,
    val calledOutCount: Int,
    val city: String,
    val country: String,
    val county: String,
    val desiredWorkDistance: Int,
    val dob: Long,
    val eNotice: Any,
    val ePoster: Any,
    val email: String,
    val fname: String,
    val followersCount: Int,
    val gender: String,
    val hourlyRate: Int,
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
    val shortBio: Int,
    val state: String,
    val t0051subscriptionObj: T0051subscriptionObj,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val usCitizen: Boolean,
    val userId: Int,
    val viewCount: Int
)
