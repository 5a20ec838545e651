/*
 * Holds a lookup code, id and value; Serializable allows Java object serialization.
 */
package com.cynenex.app.model.rifModel.model

import java.io.Serializable

data class T0001OfferStatusObj(
        val lookupCode: String,
        val lookupId: Int,
        val lookupValue: String
) : Serializable
