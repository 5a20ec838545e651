/*
 * Mirrors T0100RioObj's single rioId, yet as a separate type.
 */
package com.cynenex.app.model.UpdateProfileModel

data class T0100RioObj1(
    val rioId: Int
)
