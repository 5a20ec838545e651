/*
 * Plain value for one lookup entry: code, numeric id and value.
 */
package com.cynenex.app.model.rioModel

data class NoOfEmployees(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String
)
