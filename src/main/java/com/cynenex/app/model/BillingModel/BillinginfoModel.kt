/*
 * Wraps a list of BillingInfo records with a response code and message.
 */
package com.cynenex.app.model.BillingModel

data class BillinginfoModel(
    val billingInfoList: List<BillingInfo>,
    val code: String,
    val responseMessage: String
)
