/*
 * Holds a response message together with the returned rifJobAssocId value.
 */
package com.cynenex.app.model

data class SaveRifServiceInterestModel(
    val responseMessage: String,
    val rifJobAssocId: Int
)
