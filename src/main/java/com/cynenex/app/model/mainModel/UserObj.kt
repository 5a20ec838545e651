/*
 * Holds one account record for a user.
 */
package com.cynenex.app.model.mainModel

/**
 * Because dob and gender are typed Any, callers must check their runtime type before use.
 */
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
