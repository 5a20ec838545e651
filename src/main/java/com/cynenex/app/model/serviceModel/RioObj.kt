/*
 * Wraps a single rioId; PaytypemodelresponseItem holds one.
 */
package com.cynenex.app.model.serviceModel

data class RioObj(
    val rioId: Int
)
