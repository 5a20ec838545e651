/*
 * Holds one login result as an immutable data class; Any-typed fields accept any non-null value
 * and need casting, while t0041Rif is typed as T0041Rif.
 */
package com.cynenex.app.model

data class RifLoginModelItem(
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
    val pass: Any,
    val responseMessage: String,
    val t0041Rif: T0041Rif,
    val t0042Roles: Any,
    val t0100Rio: Any,
    val t0700Foodie: Any,
    val token: Any,
    val type: String,
    val user_Id: Int
)
