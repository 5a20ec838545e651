/*
 * Logout result holding a status code, a login history id and a message text.
 */
package com.cynenex.app.model

data class LogoutModel(
    val code: String,
    val loginHistoryId: Int,
    val responseMessage: String
)
