/*
 * Immutable subscription entry whose featuresList is typed List<Any>, so its elements carry no
 * declared type.
 */
package com.cynenex.app.model.BillingModel

data class Subscription(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val featuresList: List<Any>,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int
)
