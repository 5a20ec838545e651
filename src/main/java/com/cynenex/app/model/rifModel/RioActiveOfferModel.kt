/*
 * Holds one offer record as an immutable value, with its address and coordinates, shift start and
 * end as raw Long values and as preformatted strings, payment details, application counts and four
 * nested objects.
 */
package com.cynenex.app.model.rifModel

/**
 * Being a data class, it derives equals, hashCode, copy and componentN from every constructor
 * property; none declares a default value.
 */
data class RioActiveOfferModel(
    val active: Boolean,
    val addInfo: Any,
    val city: String,
    val countOfAllApplications: String,
    val countOfApplications: String,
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
    val paymentValue: Double,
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
    val target: Any,
    val title: String,
    val totalValue: String,
    val uniformProvided: Boolean,
    val updated_dttm: Long,
    val zip: String
)
