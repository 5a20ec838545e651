/*
 * Pairs a code and a response message with a list of Subscription entries.
 */
package com.cynenex.app.model.BillingModel

data class SubPlanList(
    val code: String,
    val responseMessage: String,
    val subscriptionList: List<Subscription>
)
