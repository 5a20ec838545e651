package com.cynenex.app.model.restaurantModels

/**
 * Same shape as T0001JobApplicationObj but a distinct type, so the two aren't interchangeable.
 */
data class NoOfEmployees(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
