/*
 * Pairs a business name with a rio id, each also reachable through a renamed JVM accessor
 * function.
 */
package com.cynenex.app.model.notiModel

data class FromT0100RioObj(
    val businessName: String,
    val rioId: String
) {
    @JvmName("businessNameOf") fun getBusinessName(): String = businessName
    @JvmName("rioIdOf") fun getRioId(): String = rioId
}
