/*
 * Holds a response message together with the returned integer rifId.
 */
package com.cynenex.app.model

data class SaveRifMyInformationModel(
    val responseMessage: String,
    val rifId: Int
)
