/*
 * Wraps one rioId; instances compare equal when their ids match.
 */
package com.cynenex.app.model.UpdateProfileModel

data class T0100RioObj(
    val rioId: Int
)
