/*
 * Login result holding a status code, a message text and a list of users.
 */
package com.cynenex.app.model

data class LoginModel(
    val code: String,
    val responseMessage: String,
    val userList: List<User>
)
