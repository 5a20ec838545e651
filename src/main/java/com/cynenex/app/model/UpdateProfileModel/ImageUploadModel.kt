/*
 * An immutable record that combines a file name and image count with paging fields, status flags,
 * a response message, and counts and percentages per category.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * No property is nullable or has a default, so every value must be given at construction; the
 * generated equals, hashCode and copy cover all of them.
 */
data class ImageUploadModel(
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
