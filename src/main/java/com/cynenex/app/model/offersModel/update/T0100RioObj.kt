/*
 * Wraps a single integer rioId in its own value type.
 */
package com.cynenex.app.model.offersModel.update

data class T0100RioObj(
    val rioId: Int
)
