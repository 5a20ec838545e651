/*
 * Wraps one response message; the extra accessor is named responseMessageOf on the JVM so it does
 * not clash with the property's own getter.
 */
package com.cynenex.app.model

data class DeleteTableModel (
    val responseMessage : String
) {
    @JvmName("responseMessageOf") fun getResponseMessage(): String = responseMessage
}
