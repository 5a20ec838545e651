/*
 * Holds a file name with the response message returned for it.
 */
package com.cynenex.app.model

data class SaveRifEVerifyDocModel(
    val fileName: String,
    val responseMessage: String
) {
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
}
