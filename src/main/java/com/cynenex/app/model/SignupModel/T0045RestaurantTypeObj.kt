/*
 * Carries one restaurant type record, its ids and name beside counts, percentages, paging values
 * and flags, with no logic of its own.
 */
package com.cynenex.app.model.SignupModel

/**
 * All properties are read-only and non-nullable; the generated equals, hashCode and copy cover
 * every one of them, paging fields included.
 */
data class T0045RestaurantTypeObj(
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
    val jobtypeImage: Boolean,
    val lazyLoad: String,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val pkId: Int,
    val plugPercentage: Int,
    val poolflag: Boolean,
    val recordCount: Int,
    val restaurantType: String,
    val restaurantTypeId: Int,
    val rifId: Int,
    val rifPercentage: Int,
    val rioId: Int,
    val rioPercentage: Int,
    val statusFlag: Boolean,
    val unplugPercentage: Int
)
