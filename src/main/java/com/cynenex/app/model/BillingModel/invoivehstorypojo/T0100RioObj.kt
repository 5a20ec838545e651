/*
 * Holds one business record's address, name, description, owner, phone number and integer id;
 * locCoord is typed Any, so it accepts a value of any type.
 */
package com.cynenex.app.model.BillingModel.invoivehstorypojo

data class T0100RioObj(
        val address: String,
        val businessName: String,
        val desc: String,
        val locCoord: Any,
        val owner: String,
        val phoneNumber: Long,
        val rioId: Int
)
