/*
 * One lookup entry, and data class equality compares all three fields.
 */
package com.cynenex.app.model.rifModel

data class GetRifWorkingTypeModelItem(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
