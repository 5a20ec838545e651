/*
 * Holds one immutable record of Boolean flags, Int counters and identifiers, and a single String,
 * with no behaviour of its own.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * As a data class, its equals, hashCode, toString and copy use all thirty-three properties. None
 * is nullable or has a default, so callers must supply every value.
 */
data class T0040UserCreatedByA(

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
	val emailSent: Boolean,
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
	val rifId: Int,
	val rifPercentage: Int,
	val rioId: Int,
	val rioPercentage: Int,
	val roleId: Int,
	val statusFlag: Boolean,
	val unplugPercentage: Int,
	val user_Id: Int
)
