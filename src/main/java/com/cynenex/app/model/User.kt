/*
 * Models one user account record as an immutable value that nests T0041Rif, T0100Rio and
 * T0700Foodie objects.
 */
package com.cynenex.app.model

/**
 * Fields typed Any carry no compile-time type, so callers must check or cast them.
 */
data class User(
    val accountId: String,
    val active: Boolean,
    val childrenRio: Any,
    val defaultRIO: Any,
    val dob: Any,
    val email: String,
    val emailSent: Boolean,
    val firstName: String,
    val gender: Any,
    val lastName: String,
    val pass: String,
    val responseMessage: String,
    val t0041Rif: T0041Rif,
    val t0042Roles: Any,
    val t0100Rio: T0100Rio,
    val t0700Foodie: T0700Foodie,
    val token: Any,
    val type: String,
    val user_Id: String,
    val loginHistoryId: Long,
)
