/*
 * Holds one offer record as an immutable value, with its address, shift times in both numeric and
 * preformatted text form, payment details, application counts and four nested objects.
 */
package com.cynenex.app.model.pojo

/**
 * As a data class it gets equals, hashCode, toString and copy over all these properties, and since
 * none is nullable every value must be supplied, with paymentValue accepting any non-null type.
 */
data class AvailableofferItem(
    val active: Boolean,
    val addInfo: String,
    val city: String,
    val countOfAllApplications: Int,
    val countOfApplications: Int,
    val country: String,
    val county: String,
    val created_dttm: Long,
    val line1: String,
    val line2: String,
    val locCoord: String,
    val locationCoor: String,
    val offerAppliedStatus: String,
    val offerId: Int,
    val paymentMethodType: String,
    val paymentType: String,
    val paymentValue: Any,
    val shiftFrom: Long,
    val shiftFromDateFormated: String,
    val shiftFromTimeFormated: String,
    val shiftTo: Long,
    val shiftToDateFormated: String,
    val shiftToTimeFormated: String,
    val state: String,
    val t0001_OfferStatusObj: T0001OfferStatusObj,
    val t0041RifObj: T0041RifObj,
    val t0044JobTypeObj: T0044JobTypeObj,
    val t0100RioObj: T0100RioObj,
    val target: String,
    val title: String,
    val totalValue: Int,
    val uniformProvided: Boolean,
    val updated_dttm: Long,
    val zip: String
)
