/*
 * Lookup entry pairing a numeric id and code with a display value.
 */
package com.cynenex.app.community.communityModel

data class NoOfEmployees(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
