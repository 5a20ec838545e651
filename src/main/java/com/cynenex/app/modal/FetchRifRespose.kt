/*
 * Holds one server response as a read-only record that Gson builds from a JSON object, with each
 * key copied into the matching constructor property. The object mixes paging values (page size,
 * current page, page index, record count), counters and percentages, and profile and account
 * details in one flat shape. Nothing is computed here, so every value is exactly what the JSON
 * supplied.
 */
package com.cynenex.app.modal

import com.google.gson.annotations.SerializedName

data class FetchRifRespose(

    @SerializedName("responseMessage") val responseMessage: String,
    @SerializedName("lazyLoad") val lazyLoad: String,
    @SerializedName("emailCriteriaFlag") val emailCriteriaFlag: Boolean,
    @SerializedName("pkId") val pkId: Long,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("currentPage") val currentPage: Int,
    @SerializedName("statusFlag") val statusFlag: Boolean,
    @SerializedName("rifId") val rifId: Long,
    @SerializedName("shortBio") val shortBio: String,
    @SerializedName("rioId") val rioId: Long,
    @SerializedName("jobtypeImage") val jobtypeImage: Boolean,
    @SerializedName("appSideUser") val appSideUser: Boolean,
    @SerializedName("imageCount") val imageCount: Long,
    @SerializedName("gender") val gender: String,
    @SerializedName("invoiceNumberExistsFlag") val invoiceNumberExistsFlag: Boolean,
    @SerializedName("creditNumberExistsFlag") val creditNumberExistsFlag: Boolean,
    @SerializedName("countOfRIO") val countOfRIO: Int,
    @SerializedName("countOfRIF") val countOfRIF: Int,
    @SerializedName("pageIndex") val pageIndex: Int,
    @SerializedName("recordCount") val recordCount: Long,
    @SerializedName("paginationFlag") val paginationFlag: Boolean,
    @SerializedName("poolflag") val poolflag: Boolean,
    @SerializedName("hourlyRate") val hourlyRate: String,
    @SerializedName("invoiceNumberStatus") val invoiceNumberStatus: Int,
    @SerializedName("countOfPlugin") val countOfPlugin: Int,
    @SerializedName("countOfUnPlug") val countOfUnPlug: Int,
    @SerializedName("jobList") val jobList: List<String>,

    @SerializedName("locCoord") val locCoord: String,
    @SerializedName("rioPercentage") val rioPercentage: Int,
    @SerializedName("rifPercentage") val rifPercentage: Int,
    @SerializedName("plugPercentage") val plugPercentage: Int,
    @SerializedName("unplugPercentage") val unplugPercentage: Int,
    @SerializedName("age1") val age1: Int,
    @SerializedName("age2") val age2: Int,
    @SerializedName("age3") val age3: Int,
    @SerializedName("fname") val fname: String,
    @SerializedName("lname") val lname: String,
    @SerializedName("address") val address: String,
    @SerializedName("phoneNumber") val phoneNumber: Long,
    @SerializedName("usCitizen") val usCitizen: Boolean,
    @SerializedName("legalToWorkInUS") val legalToWorkInUS: Boolean,
    @SerializedName("desiredWorkDistance") val desiredWorkDistance: Long,
    @SerializedName("dob") val dob: Long,
    @SerializedName("preferredLanguage") val preferredLanguage: String,
    @SerializedName("created_dttm") val created_dttm: Long,
    @SerializedName("updated_dttm") val updated_dttm: Long,

    @SerializedName("active") val active: Boolean,
    @SerializedName("averageRating") val averageRating: Float,
    @SerializedName("noShow") val noShow: Int,
    @SerializedName("totalShiftsCompleted") val totalShiftsCompleted: Long,
    @SerializedName("totalWorkingTime") val totalWorkingTime: Long,

    @SerializedName("calledOutCount") val calledOutCount: Int,
    @SerializedName("noShowCount") val noShowCount: Int,
    @SerializedName("reviewCount") val reviewCount: Long,
    @SerializedName("email") val email: String,
    @SerializedName("accountId") val accountId: String,
    @SerializedName("passWord") val passWord: String,
    @SerializedName("videoCount") val videoCount: Long,
    @SerializedName("followersCount") val followersCount: Long,
    @SerializedName("viewCount") val viewCount: Long,
    @SerializedName("userId") val userId: Long
)
