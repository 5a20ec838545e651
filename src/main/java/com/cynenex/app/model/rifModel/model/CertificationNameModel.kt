/*
 * Response that pairs a list of certificates with a code and a message.
 */
package com.cynenex.app.model.rifModel.model

data class CertificationNameModel(
    val certificateList: List<Certificate>,
    val code: String,
    val responseMessage: String
) {
    @JvmName("codeOf") fun getCode(): String = code
}
