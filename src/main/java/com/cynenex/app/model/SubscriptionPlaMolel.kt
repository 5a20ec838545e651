/*
 * Wraps a subscription-plan response, made of a code, a message and a list of Subscription items.
 */
package com.cynenex.app.model

data class SubscriptionPlaMolel(
    val code: String,
    val responseMessage: String,
    val subscriptionList: List<Subscription>
) {
    /**
     * JvmName gives this function a separate JVM name, because the property's generated getter
     * already uses getResponseMessage.
     */
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
}
