/*
 * Holds one lookup entry: its numeric id, code and value.
 */
package com.cynenex.app.ankit.model.response

data class T0001_OfferStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
