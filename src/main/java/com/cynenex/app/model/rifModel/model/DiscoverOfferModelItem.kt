package com.cynenex.app.model.rifModel.model

import java.io.Serializable

/**
 * The nested object types are Serializable too, so an item can be passed as a serializable extra.
 * With no serialVersionUID, adding or removing a field breaks reading earlier serialized items.
 * Equality compares every field, including watchFlag.
 */
data class DiscoverOfferModelItem(
    val active: Boolean,
    val addInfo: String,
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
    val uniformProvishiftToTimeFormatedded: Boolean,
    val updated_dttm: Long,
    val zip: String,
    val watchFlag: Boolean,
    val shiftFromString: Long,
    val shiftToString: Long,
    val timeZone: String,

    ):Serializable
