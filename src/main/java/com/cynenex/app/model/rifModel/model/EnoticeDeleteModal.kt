/*
 * Response holding a code and a message whose property name starts with a capital letter.
 */
package com.cynenex.app.model.rifModel.model

data class EnoticeDeleteModal(
    val code: String,
    val ResponseMessage: String,
) {
    /**
     * The name responseMessageOf avoids a JVM clash with the getter generated for the
     * ResponseMessage property.
     */
    @JvmName("responseMessageOf") fun getResponseMessage(): String = ResponseMessage
}
