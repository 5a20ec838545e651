/*
 * Holds one immutable record that mixes lookup fields, paging values, and several counts and
 * percentages. Because it is a data class, equality, hashing, toString and copy use all
 * thirty-four fields.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Every parameter is non-null and has no default, so a caller must pass all of them. The
 * percentage fields are plain Ints with no range check.
 */
data class NoOfEmployeesX(
    val age1: Int,
    val age2: Int,
    val age3: Int,
    val appSideUser: Boolean,
    val countOfPlugin: Int,
    val countOfRIF: Int,
    val countOfRIO: Int,
    val countOfUnPlug: Int,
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
