/*
 * Immutable record pairing a code and message with a nested SubscriptionObj.
 */
package com.cynenex.app.model

data class CurrentAssociationPlanModel(
    val code: String,
    val responseMessage: String,
    val subscriptionObj: SubscriptionObj
)
