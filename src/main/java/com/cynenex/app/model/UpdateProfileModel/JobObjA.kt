/*
 * Holds one job record: the jobId and jobType pair of JobObj, plus paging fields, counts,
 * percentages and boolean flags, all as immutable, non-nullable values with no behaviour of their
 * own.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Generated equals, hashCode and copy use all thirty-two properties, so records differing in one
 * flag compare unequal.
 */
data class JobObjA(
    val active: Boolean,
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
    val jobId: Int,
    val jobType: String,
    val jobtypeImage: Boolean,
    val lazyLoad: String,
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
    val statusFlag: Boolean,
    val unplugPercentage: Int
)
