package com.cynenex.app.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so properties can be renamed without changing parsing.
 * phoneNumber and dob are Long, so a JSON value with a fraction fails to parse rather than being
 * rounded. averageRating is a Double, as ratings are averages.
 */
data class T0041RifObj(
    @SerializedName("fname")
    val fname: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("calledOutCount")
    val calledOutCount: Int,
    @SerializedName("totalWorkingTime")
    val totalWorkingTime: Int,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("lname")
    val lname: String,
    @SerializedName("phoneNumber")
    val phoneNumber: Long,
    @SerializedName("reviewCount")
    val reviewCount: Long,
    @SerializedName("dob")
    val dob: Long,
    @SerializedName("averageRating")
    val averageRating: Double,
    @SerializedName("viewCount")
    val viewCount: Long,
    @SerializedName("followersCount")
    val followersCount: Long,
    @SerializedName("jobList")
    val jobList: List<String>,
    @SerializedName("rifId")
    val rifId: Long,
    @SerializedName("totalShiftsCompleted")
    val totalShiftsCompleted: Long,
    @SerializedName("noShowCount")
    val noShowCount: Long
)
