/*
 * Holds one immutable record of profile, address, rating, count and paging values, with no
 * behaviour beyond what a Kotlin data class generates.
 */
package com.cynenex.app.modal

/**
 * Every property is a val, so changes need copy(). Only locCoord may be null, and the Any-typed
 * fields take any value, so readers must cast them first. equals and hashCode compare every
 * property, including pageIndex, pageSize and paginationFlag.
 */
data class GetRifMyInformationModelItem(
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
    val hourlyRate: Double,
    val jobList: List<String>,
    val legalToWorkInUS: Boolean,
    val line1: String,
    val line2: String,
    val lname: String,
    val locCoord: String?,
    val noShow: Int,
    val noShowAmountDue: Any,
    val noShowCount: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val payPalAccount: Any,
    val phoneNumber: Long,
    val plugFee: Any,
    val preferredLanguage: String,
    val reviewCount: Int,
    val rifId: Int,
    val shortBio: String,
    val state: String,
    val t0051subscriptionObj: Any,
    val totalShiftsCompleted: Int,
    val totalWorkingTime: Int,
    val usCitizen: Boolean,
    val userId: Int,
    val viewCount: Int
)
