/*
 * Holds only a lookup code, id and value as an immutable data class.
 */
package com.cynenex.app.model.UpdateProfileModel

data class NoOfEmployeesA(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
