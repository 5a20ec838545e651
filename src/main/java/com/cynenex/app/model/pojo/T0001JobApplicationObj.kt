/*
 * Lookup entry for a job application, holding a numeric id, a code and a value.
 */
package com.cynenex.app.model.pojo

data class T0001JobApplicationObj(
    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String)
