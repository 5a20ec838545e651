/*
 * Lookup entry for an offer status, holding a numeric id, a code and a value.
 */
package com.cynenex.app.model.pojo

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String)
