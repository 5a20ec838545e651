/*
 * Holds a result code, offer id and response message.
 */
package com.cynenex.app.model.offersModel

data class UpdateOfferStatusModel(val code: String, val offerId: Int, val responseMessage: String)
