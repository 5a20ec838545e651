/*
 * Holds a fixed set of integer, boolean and string values as one immutable record, with no
 * behaviour beyond what a Kotlin data class generates.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Each of the thirty-one properties is a non-null val with no default, so all must be supplied at
 * construction; equals, hashCode and copy compare or carry every one.
 */
data class VideoUploadModel(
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
    val fileName: String,
    val imageCount: Int,
    val invoiceNumberExistsFlag: Boolean,
    val invoiceNumberStatus: Int,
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
    val rioPercentage: Int,
    val statusFlag: Boolean,
    val unplugPercentage: Int
)
