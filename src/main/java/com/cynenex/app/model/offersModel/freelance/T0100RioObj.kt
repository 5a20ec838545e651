/*
 * Immutable holder pairing businessName with rioId, nested as RateRIOlanceModel's t0100RioObj.
 */
package com.cynenex.app.model.offersModel.freelance

data class T0100RioObj(
    val businessName: String,
    val rioId: String
)
