/*
 * Holds one flat JSON record, read or written with Gson, that puts paging values, counts and
 * percentages, a person's profile fields and work statistics side by side in a single object. Each
 * constructor property has a @SerializedName whose key matches the property's own name, so the
 * JSON keys stay fixed even if a Kotlin property is renamed or shrunk by a code shrinker. The
 * class has no methods of its own and only carries values between the JSON and the code that reads
 * its properties.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode, copy and componentN are generated over all properties, so two
 * records are equal only when every field matches. All properties are val, so changing a value
 * means building a new instance with copy. The created_dttm, updated_dttm and phoneNumber fields
 * are Long and averageRating is the only Float, so the JSON must hold numbers that fit these
 * types. For example, a value such as 1.5 in an Int field like imageCount makes Gson fail the
 * whole parse.
 */
data class Riosub2(
    @SerializedName("lazyLoad")
    val lazyLoad: String,
    @SerializedName("emailCriteriaFlag")
    val emailCriteriaFlag: Boolean,
    @SerializedName("pkId")
    val pkId: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("currentPage")
    val currentPage: Int,
    @SerializedName("statusFlag")
    val statusFlag: Boolean,
    @SerializedName("rifId")
    val rifId: Int,
    @SerializedName("rioId")
    val rioId: Int,
    @SerializedName("jobtypeImage")
    val jobtypeImage: Boolean,
    @SerializedName("appSideUser")
    val appSideUser: Boolean,
    @SerializedName("imageCount")
    val imageCount: Int,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("invoiceNumberExistsFlag")
    val invoiceNumberExistsFlag: Boolean,
    @SerializedName("creditNumberExistsFlag")
    val creditNumberExistsFlag: Boolean,
    @SerializedName("countOfRIO")
    val countOfRIO: Int,
    @SerializedName("countOfRIF")
    val countOfRIF: Int,
    @SerializedName("pageIndex")
    val pageIndex: Int,
    @SerializedName("recordCount")
    val recordCount: Int,
    @SerializedName("paginationFlag")
    val paginationFlag: Boolean,
    @SerializedName("poolflag")
    val poolflag: Boolean,
    @SerializedName("invoiceNumberStatus")
    val invoiceNumberStatus: Int,
    @SerializedName("countOfPlugin")
    val countOfPlugin: Int,
    @SerializedName("countOfUnPlug")
    val countOfUnPlug: Int,
    @SerializedName("rioPercentage")
    val rioPercentage: Int,
    @SerializedName("rifPercentage")
    val rifPercentage: Int,
    @SerializedName("plugPercentage")
    val plugPercentage: Int,
    @SerializedName("unplugPercentage")
    val unplugPercentage: Int,
    @SerializedName("age1")
    val age1: Int,
    @SerializedName("age2")
    val age2: Int,
    @SerializedName("age3")
    val age3: Int,
    @SerializedName("fname")
    val fname: String,
    @SerializedName("lname")
    val lname: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("phoneNumber")
    val phoneNumber: Long,
    @SerializedName("usCitizen")
    val usCitizen: Boolean,
    @SerializedName("legalToWorkInUS")
    val legalToWorkInUS: Boolean,
    @SerializedName("desiredWorkDistance")
    val desiredWorkDistance: Int,
    @SerializedName("preferredLanguage")
    val preferredLanguage: String,
    @SerializedName("created_dttm")
    val created_dttm: Long,
    @SerializedName("updated_dttm")
    val updated_dttm: Long,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("locCoord")
    val locCoord: String,
    @SerializedName("averageRating")
    val averageRating: Float,
    @SerializedName("jobName")
    val jobName: String,
    @SerializedName("noShow")
    val noShow: Int,
    @SerializedName("totalShiftsCompleted")
    val totalShiftsCompleted: Int,
    @SerializedName("totalWorkingTime")
    val totalWorkingTime: Int,
    @SerializedName("calledOutCount")
    val calledOutCount: Int,
    @SerializedName("noShowCount")
    val noShowCount: Int,
    @SerializedName("reviewCount")
    val reviewCount: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("passWord")
    val passWord: String,
    @SerializedName("videoCount")
    val videoCount: Int,
    @SerializedName("followersCount")
    val followersCount: Int,
    @SerializedName("viewCount")
    val viewCount: Int,
    @SerializedName("userId")
    val userId: Int
)
