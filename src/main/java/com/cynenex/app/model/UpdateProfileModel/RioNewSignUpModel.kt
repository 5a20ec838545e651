/*
 * Holds one user sign-up or profile record as an immutable value, with no logic of its own beyond
 * what a Kotlin data class generates. It mixes user details, role and id references, counts and
 * percentages, and paging fields such as pageIndex and pageSize.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Every property is non-nullable and has no default, so each constructor call must supply all of
 * them. The generated equals and hashCode compare every property, so records differing only in
 * currentPage are unequal.
 */
data class RioNewSignUpModel(
    val active: Boolean,
    val age1: Int,
    val age2: Int,
    val age3: Int,
    val appSideUser: Boolean,
    val autoGenFlagForIncr: String,
    val countOfPlugin: Int,
    val countOfRIF: Int,
    val countOfRIO: Int,
    val countOfUnPlug: Int,
    val createdBy: CreatedBy,
    val createdTs: Long,
    val creditNumberExistsFlag: Boolean,
    val currentPage: Int,
    val email: String,
    val emailCriteriaFlag: Boolean,
    val emailSent: Boolean,
    val firstName: String,
    val imageCount: Int,
    val invoiceNumberExistsFlag: Boolean,
    val invoiceNumberStatus: Int,
    val jobtypeImage: Boolean,
    val lastName: String,
    val lazyLoad: String,
    val moduleName: String,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val pass: String,
    val pkId: Int,
    val plugPercentage: Int,
    val poolflag: Boolean,
    val recordCount: Int,
    val rifId: Int,
    val rifPercentage: Int,
    val rioId: Int,
    val rioPercentage: Int,
    val roleId: Int,
    val statusFlag: Boolean,
    val type: String,
    val unplugPercentage: Int,
    val user_Id: Int
)
