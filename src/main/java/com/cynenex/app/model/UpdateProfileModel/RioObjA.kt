/*
 * Holds one immutable record of profile-related flags, counts, percentages, identifiers and paging
 * values, with no behaviour beyond what a Kotlin data class generates.
 */
package com.cynenex.app.model.UpdateProfileModel

/**
 * Every property is a non-null val with no default, so every constructor argument must be
 * supplied; equals, hashCode, toString and copy all cover every property, so two instances
 * differing only in viewCount are unequal.
 */
data class RioObjA(
    val active: Boolean,
    val activeOffersCount: Int,
    val age1: Int,
    val age2: Int,
    val age3: Int,
    val appSideUser: Boolean,
    val availableOffersCount: Int,
    val averageRating: Double,
    val completedOffersCount: Int,
    val contactPersonNumber: Long,
    val countOfPlugin: Int,
    val countOfRIF: Int,
    val countOfRIO: Int,
    val countOfRioInOffer: Int,
    val countOfRioInOpenOffer: Int,
    val countOfUnPlug: Int,
    val creditNumberExistsFlag: Boolean,
    val currentPage: Int,
    val docApproval: Boolean,
    val emailCriteriaFlag: Boolean,
    val enabled: Boolean,
    val followersCount: Int,
    val imageCount: Int,
    val invoiceNumberExistsFlag: Boolean,
    val invoiceNumberStatus: Int,
    val jobtypeImage: Boolean,
    val lazyLoad: String,
    val offerPostingEnabled: Boolean,
    val pageIndex: Int,
    val pageSize: Int,
    val paginationFlag: Boolean,
    val phoneNumber: Long,
    val pkId: Int,
    val plugPercentage: Int,
    val poolflag: Boolean,
    val recordCount: Int,
    val reviewCount: Int,
    val rifId: Int,
    val rifPercentage: Int,
    val rioId: Int,
    val rioPercentage: Int,
    val statusFlag: Boolean,
    val unplugPercentage: Int,
    val videoCount: Int,
    val viewCount: Int
)
