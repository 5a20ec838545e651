/*
 * A mutable holder for a response message and a rio id, both null until assigned.
 */
package com.cynenex.app.model

class PostItemResponse {

    var responseMessage: String? = null
    var rioId: Int? = null
    /**
     * JvmName keeps this method from clashing on the JVM with the property's generated
     * getResponseMessage getter.
     */
    @JvmName("responseMessageOf") fun getResponseMessage(): String? = responseMessage

}
