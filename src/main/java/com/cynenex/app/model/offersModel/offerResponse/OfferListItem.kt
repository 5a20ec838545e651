/*
 * Holds one offer entry as an immutable value: its address and coordinates, shift bounds kept both
 * as Long values and as preformatted date and time strings, payment figures, application counts,
 * feedback texts and nested status, job type and party objects.
 */
package com.cynenex.app.model.offersModel.offerResponse

/**
 * Every property is non-null, and as a data class its equality, hashing and copy cover all of
 * them, including the nested objects.
 */
data class OfferListItem(
    val responseMessage: String,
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
    val offerId: String,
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
    val target: String,
    val title: String,
    val totalValue: Double,
    val uniformProvided: Boolean,
    val updated_dttm: Long,
    val zip: String,
    val offerFeedbackFromRif: String,
    val offerFeedbackFromRio: String,
    val shiftFromString: Long,
    val shiftToString: Long,
    val timeZone: String,
) {
    /**
     * Returns the same object as the property, but JvmName is needed so this declaration does not
     * clash with the property's own generated getter; Java callers see it as t0044JobTypeObjOf().
     */
    @JvmName("t0044JobTypeObjOf") fun getT0044JobTypeObj(): T0044JobTypeObj = t0044JobTypeObj
}
