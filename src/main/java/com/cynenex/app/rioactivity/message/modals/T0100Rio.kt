/*
 * Immutable value pairing a business name with a numeric id.
 */
package com.cynenex.app.rioactivity.message.modals

data class  T0100Rio (
    val businessName: String,
    val rioId: Int
        )
