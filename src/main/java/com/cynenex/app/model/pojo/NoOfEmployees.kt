/*
 * Immutable lookup entry holding a code, numeric id and value.
 */
package com.cynenex.app.model.pojo

data class NoOfEmployees(

    val lookupCode: String,
    val lookupId: Int,
    val lookupValue: String

)
