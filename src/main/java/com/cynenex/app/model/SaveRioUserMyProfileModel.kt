/*
 * Holds the saved user_Id and response message; accountId is untyped (Any).
 */
package com.cynenex.app.model

data class SaveRioUserMyProfileModel(
    val accountId: Any,
    val responseMessage: String,
    val user_Id: Int
)
