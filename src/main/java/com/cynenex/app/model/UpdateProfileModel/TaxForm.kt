/*
 * Holds one tax form's values as an immutable data class: strings for names, address and
 * identification numbers, boolean flags for each classification, an integer formId and a nested
 * T0100RioObj, all non-null.
 */
package com.cynenex.app.model.UpdateProfileModel

data class TaxForm(
    val address: String,
    val businessName: String,
    val cCorp: Boolean,
    val cityStateZIP: String,
    val ecemptPayeeCode: String,
    val empIdentificationNo: String,
    val fatcaCode: String,
    val formId: Int,
    val lan: String,
    val llc: Boolean,
    val name: String,
    val otherField: String,
    val others: Boolean,
    val partnerShip: Boolean,
    val sCorp: Boolean,
    val singleMemberLLC: Boolean,
    val socialSecurityNo: String,
    val t0100RioObj: T0100RioObj,
    val taxClassification: String,
    val trustEstate: Boolean
)
