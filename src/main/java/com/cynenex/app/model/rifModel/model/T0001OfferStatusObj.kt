package com.cynenex.app.model.rifModel.model

/**
 * Equality compares lookupCode, lookupId and lookupValue together.
 */
data class T0001OfferStatusObj(
        val lookupCode: String,
        val lookupId: Int,
        val lookupValue: String
)
