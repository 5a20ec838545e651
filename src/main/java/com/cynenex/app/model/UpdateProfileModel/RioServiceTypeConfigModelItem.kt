/*
 * Holds one flat record of counts, percentages, flags, paging values and three nested objects,
 * with no behaviour of its own, so that Gson can fill it from JSON.
 */
package com.cynenex.app.model.UpdateProfileModel

import com.google.gson.annotations.SerializedName

data class RioServiceTypeConfigModelItem(
    val age1: Int,
    val age2: Int,
    val age3: Int,
    val appSideUser: Boolean,
    val countOfPlugin: Int,
    val countOfRIF: Int,
    val countOfRIO: Int,
    val countOfUnPlug: Int,
    val created_dttm: Long,
    val creditNumberExistsFlag: Boolean,
    val currentPage: Int,
    val emailCriteriaFlag: Boolean,
    val hourlyPayment: Int,
    val imageCount: Int,
    val invoiceNumberExistsFlag: Boolean,
    val invoiceNumberStatus: Int,
    val jobActive: Boolean,
    @SerializedName("jobObj")
    val jobObj: JobObjA,
    val jobtypeImage: Boolean,
    val lazyLoad: String,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val pkId: Int,
    val plugPercentage: Int,
    val poolflag: Boolean,
    val recordCount: Int,
    val responseMessage: String,
    val rifId: Int,
    val rifPercentage: Int,
    val rioId: Int,
    @SerializedName("rioObj")
    val rioObj: RioObjA,
    val rioPercentage: Int,
    val rjAssocId: Int,
    val shiftPayment: Int,
    val statusFlag: Boolean,
    @SerializedName("t0040UserCreatedBy")
    val t0040UserCreatedBy: T0040UserCreatedByA,
    val unplugPercentage: Int
)
