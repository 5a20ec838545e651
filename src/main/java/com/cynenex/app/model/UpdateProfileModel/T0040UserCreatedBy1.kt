/*
 * Flat data record of one user account, holding identity, contact, role, sign-up and status fields
 * along with token and password strings. Fields typed Any hold values of no fixed type, so callers
 * must check or cast them before use.
 */
package com.cynenex.app.model.UpdateProfileModel

data class T0040UserCreatedBy1(
    val accountId: String,
    val active: Boolean,
    val childrenRio: Any,
    val createdTs: Long,
    val customerPaymentProfileId: Any,
    val customerProfileId: Any,
    val defaultRIO: Any,
    val dob: Int,
    val email: String,
    val emailSent: Boolean,
    val firstName: String,
    val gender: Any,
    val idToken: Any,
    val lastName: String,
    val message: Any,
    val pageName: Any,
    val pass: String,
    val recordCount: Int,
    val roleId: Int,
    val saveType: Any,
    val signupMethod: Any,
    val token: String,
    val type: String,
    val updatedTs: Any,
    val user_Id: Int
)
