/*
 * A flatter user record without User's nested objects, roles or token, and with an Int user_Id.
 */
package com.cynenex.app.model

data class UserObj(
    val accountId: String,
    val active: Boolean,
    val dob: Any,
    val email: String,
    val emailSent: Boolean,
    val firstName: String,
    val gender: Any,
    val lastName: String,
    val pass: String,
    val type: String,
    val user_Id: Int
)
