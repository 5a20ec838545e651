/*
 * Carries one user's account, name, email, password and birth values as read-only properties;
 * gender is typed Any, so it accepts any non-null object.
 */
package com.cynenex.app.model.SignupModel

data class UserObj(
    val accountId: String,
    val active: Boolean,
    val dob: Long,
    val email: String,
    val emailSent: Boolean,
    val firstName: String,
    val gender: Any,
    val lastName: String,
    val pass: String,
    val type: String,
    val user_Id: Int
)
