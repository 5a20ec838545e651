/*
 * Holds one record as a data class of immutable, non-null values: lookup code, id, value and sort
 * order, paging fields, counts, percentages, flags and a Long creation time. Two instances are
 * equal when every field matches.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * No parameter has a default or a nullable type, so every caller must supply all values. Use
 * copy() to change some fields and keep the rest.
 */
data class NoOfEmployees(
    val age1: Int,
    val age2: Int,
    val age3: Int,
    val appSideUser: Boolean,
    val countOfPlugin: Int,
    val countOfRIF: Int,
    val countOfRIO: Int,
    val countOfUnPlug: Int,
    val createdBy: String,
    val created_dttm: Long,
    val creditNumberExistsFlag: Boolean,
    val currentPage: Int,
    val emailCriteriaFlag: Boolean,
    val imageCount: Int,
    val invoiceNumberExistsFlag: Boolean,
    val invoiceNumberStatus: Int,
    val jobtypeImage: Boolean,
    val lazyLoad: String,
    val lookupCode: String,
    val lookupId: Int,
    val lookupSortOrder: Int,
    val lookupValue: String,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val pkId: Int,
    val plugPercentage: Int,
    val poolflag: Boolean,
    val recordCount: Int,
    val rifId: Int,
    val rifPercentage: Int,
    val rioId: Int,
    val rioPercentage: Int,
    val status: Boolean,
    val statusFlag: Boolean,
    val unplugPercentage: Int
)
