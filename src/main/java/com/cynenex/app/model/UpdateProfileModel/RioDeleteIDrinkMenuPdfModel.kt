/*
 * Holds one response message, readable through two property names.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioDeleteIDrinkMenuPdfModel(
    val ResponseMessage: String) {
    /**
     * JvmName is needed because both getters would otherwise be getResponseMessage.
     */
    val responseMessage: String @JvmName("responseMessageGet") get() = ResponseMessage
}
