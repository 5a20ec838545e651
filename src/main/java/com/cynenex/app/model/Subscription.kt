/*
 * Describes one subscription plan's price, fee, features and validity.
 */
package com.cynenex.app.model

data class Subscription(
    val active: Boolean,
    val amount: Double,
    val description: String,
    val featuresList: List<String>,
    val plugFee: Double,
    val subscriptionId: Int,
    val type: String,
    val validityMonth: Int,
    var isSelected:Boolean
) {
    @JvmName("subscriptionIdOf") fun getSubscriptionId(): Int = subscriptionId
    @JvmName("isSelectedTo") fun setSelected(value: Boolean) { isSelected = value }
}
