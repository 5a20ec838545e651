/*
 * Wraps a capitalized ResponseMessage value and exposes it again through a lowercase property.
 */
package com.cynenex.app.model

data class RiFDeletePicturesModel(val ResponseMessage: String) {
    /**
     * JvmName is needed because both properties would otherwise compile to the same
     * getResponseMessage getter.
     */
    val responseMessage: String @JvmName("responseMessageGet") get() = ResponseMessage
}
