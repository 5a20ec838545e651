/*
 * An immutable user record holding account, personal, token, role and nested object fields; as a
 * data class it compares, hashes and copies by all listed properties.
 */
package com.cynenex.app.model.rioModel

data class RioUserModelItem(
    val accountId: String,
    val active: Boolean,
    val childrenRio: String,
    val defaultRIO: DefaultRIO,
    val dob: Long,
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
    val token: String,
    val type: String,
    val user_Id: Int
)
