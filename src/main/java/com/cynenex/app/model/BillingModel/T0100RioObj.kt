/*
 * Immutable business record with an address, coordinate string, owner and integer id; the phone
 * number is a Long, so it holds digits only.
 */
package com.cynenex.app.model.BillingModel

data class T0100RioObj(
    val address: String,
    val businessName: String,
    val desc: String,
    val locCoord: String,
    val owner: String,
    val phoneNumber: Long,
    val rioId: Int
)
