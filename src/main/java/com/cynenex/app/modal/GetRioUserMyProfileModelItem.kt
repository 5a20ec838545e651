/*
 * Immutable profile record whose equality, hashing and copy come from Kotlin's data class rules.
 */
package com.cynenex.app.modal

/**
 * Fields typed Any accept any value, so callers must check or cast them.
 */
data class GetRioUserMyProfileModelItem(
    val accountId: Any,
    val active: Boolean,
    val childrenRio: Any,
    val defaultRIO: Any,
    val dob: String,
    val email: String,
    val emailSent: Boolean,
    val firstName: String,
    val gender: String,
    val lastName: String,
    val pass: String,
    val t0041Rif: Any,
    val t0042Roles: T0042Roles,
    val t0100Rio: T0100Rio,
    val t0700Foodie: Any,
    val token: Any,
    val type: String,
    val user_Id: Int
)
