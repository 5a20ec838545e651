/*
 * Immutable lookup entry with the same three fields as NoOfEmployees.
 */
package com.cynenex.app.model.pojo.restaurent

data class T0001JobApplicationObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
