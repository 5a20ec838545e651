/*
 * Carries a form id and a response message, and exposes the message through a differently named
 * JVM getter.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioTaxPayerModel(
    val formId: Int,
    val responseMessage: String
) {
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
}
