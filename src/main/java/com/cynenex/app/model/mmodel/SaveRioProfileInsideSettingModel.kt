/*
 * Carries a code, message, email flag and user id; the Any-typed fields accept any non-null value,
 * unchecked.
 */
package com.cynenex.app.model.mmodel

data class SaveRioProfileInsideSettingModel(
    val accountId: Any,
    val code: String,
    val emailSent: Boolean,
    val responseMessage: String,
    val t0041Rif: Any,
    val t0100Rio: Any,
    val t0700Foodie: Any,
    val user_Id: Int
)
