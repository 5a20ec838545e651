/*
 * Immutable lookup entry holding a code, a numeric id and its value.
 */
package com.cynenex.app.model.rifModel.pojo.watchlistmodel

data class T0001OfferStatusObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
