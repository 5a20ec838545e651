/*
 * Immutable lookup entry holding an Int id, a code string and a value string.
 */
package com.cynenex.app.model.SignupModel

data class EmployeeDataModelItem(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
