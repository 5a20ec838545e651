package com.cynenex.app.model.restaurantModels

/**
 * Mirrors NoOfEmployees field for field, yet instances of the two never compare equal.
 */
data class T0001JobApplicationObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
