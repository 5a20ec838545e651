/*
 * Holds one immutable record of address parts, shift start and end times, payment details,
 * application counts, feedback text and four nested objects, passed around as a single value.
 */
package com.cynenex.app.model.rifModel.pojo.upcomingmodel

/**
 * Every property is a non-null val with no default, so each must be supplied at construction;
 * shift times appear both as Long values and as separately formatted date and time strings.
 */
data class UpcomingmodelItem(
    val active: Boolean,
    val addInfo: String,
    val city: String,
    val responseMessage: String,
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
    val offerId: Long,
    val paymentMethodType: String,
    val paymentType: String,
    val paymentValue: String,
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
    val totalValue: Double,
    val uniformProvided: Boolean,
    val updated_dttm: String,
    val zip: String,
    val offerFeedbackFromRif: String,
    val offerFeedbackFromRio: String,
    val shiftFromString: Long,
    val shiftToString: Long,
    val timeZone: String
)
