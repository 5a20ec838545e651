/*
 * Response holding a code, a message and a list of RifCertification entries.
 */
package com.cynenex.app.model.rifModel.model

data class RIFCertificationModel(
    val code: String,
    val responseMessage: String,
    val rifCertificationList: List<RifCertification>
)
