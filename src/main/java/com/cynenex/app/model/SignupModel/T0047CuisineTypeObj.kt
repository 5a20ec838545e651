/*
 * Holds one read-only record that combines identifying and naming fields with paging values,
 * whole-number percentages, counts and flags. Every property is a non-null constructor value.
 */
package com.cynenex.app.model.SignupModel

/**
 * As a data class, equality, hashing, toString and copy are generated from all thirty-two
 * constructor properties, so a change to any one of them makes a different value.
 */
data class T0047CuisineTypeObj(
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
    val cuisineId: Int,
    val currentPage: Int,
    val emailCriteriaFlag: Boolean,
    val imageCount: Int,
    val invoiceNumberExistsFlag: Boolean,
    val invoiceNumberStatus: Int,
    val jobtypeImage: Boolean,
    val lazyLoad: String,
    val name: String,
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
