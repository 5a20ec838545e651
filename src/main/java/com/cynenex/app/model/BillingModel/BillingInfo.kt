/*
 * Holds one billing address and contact record, along with a PayPal email and a coordinate string.
 */
package com.cynenex.app.model.BillingModel

/**
 * Every field is non-null, and rioObj is typed Any, so callers must cast it before use.
 */
data class BillingInfo(
    val addressLine1: String,
    val addressLine2: String,
    val billingInfoId: Int,
    val city: String,
    val country: String,
    val county: String,
    val email: String,
    val firstName: String,
    val fullAddress: String,
    val lastName: String,
    val locationCoord: String,
    val paypalEmail: String,
    val postalCode: String,
    val rioObj: Any,
    val state: String
)
