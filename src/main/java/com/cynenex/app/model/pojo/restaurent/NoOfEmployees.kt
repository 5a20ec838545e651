/*
 * Immutable lookup entry pairing an integer id with string code and value.
 */
package com.cynenex.app.model.pojo.restaurent

data class NoOfEmployees(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
