/*
 * Wraps one response message and exposes it under both capitalised and lowercase names.
 */
package com.cynenex.app.model

data class DeleteRioVideoModel(
    val ResponseMessage: String
) {
    /**
     * JvmName keeps this from clashing with the getResponseMessage getter generated for
     * ResponseMessage.
     */
    @JvmName("responseMessageOf") fun getResponseMessage(): String = ResponseMessage
    val responseMessage: String @JvmName("responseMessageGet") get() = ResponseMessage
}
